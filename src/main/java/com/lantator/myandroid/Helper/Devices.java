/*
 * Builds a display name from Build.MANUFACTURER and Build.MODEL, capitalizing the first letter and
 * not repeating the maker.
 */
package com.lantator.myandroid.Helper;

import android.os.Build;

/**
 * Names this device for people: the manufacturer and the model, the manufacturer only once.
 */
public class Devices {
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison ignores case: maker "acme" with model "acme X1" gives "Acme X1", and with
        // model "X1" gives "Acme X1" as well.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        // Null or empty input yields "", so the result never contains "null".
        if (s == null || s.isEmpty()) return "";
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}

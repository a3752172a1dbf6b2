package com.lantator.myandroid.Helper;

import android.content.Context;

/**
 * Holds the application context for the app's string helpers.
 */
public class StringExtension {
    private static Context context;

    public static void init(Context context) {
        StringExtension.context = context.getApplicationContext();
    }
}

/*
 * Builds a PhoneDeviceModel of this device from Build, with the display name taken from
 * Devices.getDeviceName.
 */
package com.lantator.myandroid.Helper;

import android.content.Context;
import android.os.Build;

import com.lantator.myandroid.Models.PhoneDeviceModel;

/**
 * This device's own properties, read from Build. init is called when the application is created;
 * the properties need no context, so nothing is kept.
 */
public class DeviceAllProperties {
    /**
     * The body is empty, so calling it has no effect and no ordering requirement.
     */
    public static void init(Context context) {
    }

    public static PhoneDeviceModel getDeviceBasicInfo() {
        PhoneDeviceModel model = new PhoneDeviceModel();
        // A readable maker-and-model name, while setModel below receives the raw Build.MODEL.
        model.setName(Devices.getDeviceName());
        model.setModel(Build.MODEL);
        model.setBrand(Build.BRAND);
        return model;
    }
}

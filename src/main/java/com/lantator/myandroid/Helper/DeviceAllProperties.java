package com.lantator.myandroid.Helper;

import android.content.Context;
import android.os.Build;

import com.lantator.myandroid.Models.PhoneDeviceModel;

/**
 * This device's own properties, read once the application is created.
 */
public class DeviceAllProperties {
    private static Context context;

    public static void init(Context context) {
        DeviceAllProperties.context = context.getApplicationContext();
    }

    public static PhoneDeviceModel getDeviceBasicInfo() {
        PhoneDeviceModel model = new PhoneDeviceModel();
        model.setName(Devices.getDeviceName());
        model.setModel(Build.MODEL);
        model.setBrand(Build.BRAND);
        return model;
    }
}

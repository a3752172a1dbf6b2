/*
 * Holds one sensor's descriptive values as plain mutable fields, each paired with a getter and
 * setter that read or write it directly with no checks or conversion. The list adapter reads only
 * the name and vendor.
 */
package com.lantator.myandroid.Models;

public class SensorsModel {
    /**
     * The fields are public, so callers can set them without the setters, and both routes change
     * the same value.
     */
    public float MaxRange;
    public float MinDelay;
    public String Name;
    public float Power;
    public float Resolution;
    public int Type;

    public float getMaxRange() {
        return MaxRange;
    }

    public void setMaxRange(float maxRange) {
        MaxRange = maxRange;
    }

    public float getMinDelay() {
        return MinDelay;
    }

    public void setMinDelay(float minDelay) {
        MinDelay = minDelay;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public float getPower() {
        return Power;
    }

    public void setPower(float power) {
        Power = power;
    }

    public float getResolution() {
        return Resolution;
    }

    public void setResolution(float resolution) {
        Resolution = resolution;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Vendor and Version stay null until they are set.
     */
    public String Vendor;
    public String Version;

    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String vendor) {
        Vendor = vendor;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}

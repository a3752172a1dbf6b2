/*
 * Fields are set by Gson from the JSON keys of the same names and are only read afterwards; there
 * are no setters, and a key missing from the JSON leaves null or false.
 */
package com.lantator.myandroid.Models;

/**
 * The backend's answer to the version check, read by Gson. type is null when no newer version
 * exists.
 */
public class AppVersionModel {
    private String type;
    private boolean forceUpdate;
    private String currentVersion;

    public String getType() {
        return type;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }
}

/*
 * Describes one installed application (name, package, source directory, icon, version, install and
 * update times, type, id and a newUpdate string) and carries three shared static comparators for
 * sorting collections of these objects: by name ignoring case, by update time ascending and by
 * update time descending. The comparators are static, so replacing one through its setter changes
 * the ordering for every caller in the process.
 */
package com.lantator.myandroid.Models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Comparator;

public class AppModel implements Serializable {
    private String appName;
    private String appPackageName;
    private String appSourceDir;
    private Drawable appIcon;
    private String appVersion;
    private long appInstalledDate;
    private long appUpdateDate;
    private int appType;
    private int id;
    private String newUpdate;

    /**
     * Leaves every field at its default: null strings and icon, and 0 for the numbers.
     */
    public AppModel() {

    }

    /**
     * Fills seven fields; appType, id and newUpdate keep their defaults (0, 0, null) until their
     * setters are called.
     */
    public AppModel(String appName, Drawable appIcon, String appPackageName,
                    String appSourceDir, String appVersion, long appInstalledDate,long appUpdateDate) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackageName = appPackageName;
        this.appSourceDir = appSourceDir;
        this.appVersion = appVersion;
        this.appInstalledDate = appInstalledDate;
        this.appUpdateDate=appUpdateDate;
    }

    public static Comparator<Object> getSortByAppName() {
        return sortByAppName;
    }

    /**
     * Replaces the single shared instance, so every later sort that fetches it through the getter
     * uses the new ordering.
     */
    public static void setSortByAppName(Comparator<Object> sortByAppName) {
        AppModel.sortByAppName = sortByAppName;
    }

    public static Comparator<Object> getSortByUpdatePlayStoreDate() {
        return sortByUpdatePlayStoreDate;
    }

    public static void setSortByUpdatePlayStoreDate(Comparator<Object> sortByAppNewDate) {
        AppModel.sortByUpdatePlayStoreDate = sortByAppNewDate;
    }

    public static Comparator<Object> getSortByAppUpdateDate() {
        return sortByAppUpdateDate;
    }

    public static void setSortByAppUpdateDate(Comparator<Object> sortByAppUpdateDate) {
        AppModel.sortByAppUpdateDate = sortByAppUpdateDate;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppSourceDir() {
        return appSourceDir;
    }

    public void setAppSourceDir(String appSourceDir) {
        this.appSourceDir = appSourceDir;
    }

    public long getAppUpdateDate() {
        return appUpdateDate;
    }

    public void setAppUpdateDate(long appUpdateDate) {
        this.appUpdateDate = appUpdateDate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public long getAppInstalledDate() {
        return appInstalledDate;
    }

    public void setAppInstalledDate(long appInstalledDate) {
        this.appInstalledDate = appInstalledDate;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNewUpdate() {
        return newUpdate;
    }

    public void setNewUpdate(String newUpdate) {
        this.newUpdate = newUpdate;
    }

    /**
     * This field is public, unlike the other two comparators, so it can also be reassigned
     * directly without the setter.
     */
    public static Comparator<Object> sortByAppName = new SortByAppName();

    private static class SortByAppName implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {
            // Each argument is cast to AppModel, so any other type throws ClassCastException, and
            // a null name throws NullPointerException. Upper-casing both names, using the default
            // locale, makes the order ignore case: "apple" and "Banana" sort as APPLE before
            // BANANA, whereas plain compareTo would put "Banana" first because uppercase letters
            // have lower code points.
            return ((AppModel) o1).getAppName().toUpperCase().compareTo(((AppModel) o2).getAppName().toUpperCase());
        }
    }

    /**
     * Despite its name, this compares the same appUpdateDate field as sortByAppUpdateDate, only in
     * the opposite direction.
     */
    private static Comparator<Object> sortByUpdatePlayStoreDate = new SortByUpdatedStoreDate();

    private static class SortByUpdatedStoreDate implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            // Orders by update date, oldest first.
            return Long.valueOf(((AppModel) o1).getAppUpdateDate()).compareTo(((AppModel) o2).getAppUpdateDate());
        }
    }

    private static Comparator<Object> sortByAppUpdateDate = new SortByAppUpdateDate();

    private static class SortByAppUpdateDate implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            // The operands are swapped (o2 against o1), so the result is reversed and the newest
            // comes first: update times 100 and 200 sort as 200, then 100. Long.compareTo avoids
            // the overflow that subtracting two longs and casting to int could cause.
            return Long.valueOf(((AppModel) o2).getAppUpdateDate()).compareTo(((AppModel) o1).getAppUpdateDate());
        }
    }
}

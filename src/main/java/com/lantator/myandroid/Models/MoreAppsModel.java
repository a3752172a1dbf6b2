/*
 * Plain data holder for one entry of another app: id, title, description, link string, an int
 * PhotoUrl, a count, a float rating and a rating count. Every field is public, so the getters and
 * setters are one of two routes to the same state. Its eight fields mirror GameListModel exactly,
 * yet the two are separate types with no shared parent here.
 */
package com.lantator.myandroid.Models;

public class MoreAppsModel {
    public int Id;
    public String Title;

    /**
     * Typed int, so callers store a number here, not a link string.
     */
    public int PhotoUrl;
    public String Description;
    public int AppCount;
    /**
     * A float rating, read back through getAppRate alongside the int AppRateCount.
     */
    public float AppRate;
    public int AppRateCount;

    public String AppUrl;

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public int getAppCount() {
        return AppCount;
    }

    public void setAppCount(int appCount) {
        AppCount = appCount;
    }

    public float getAppRate() {
        return AppRate;
    }

    public void setAppRate(float appRate) {
        AppRate = appRate;
    }

    public int getAppRateCount() {
        return AppRateCount;
    }

    public void setAppRateCount(int appRateCount) {
        AppRateCount = appRateCount;
    }


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(int photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

}

/*
 * Plain data holder for one row of a game list: id, title, description, link string, an int
 * PhotoUrl, a count, a float rating and a rating count. Every field is public, so accessors and
 * direct field access reach the same state. Its fields and accessors match MoreAppsModel member
 * for member, but the two are unrelated types, so values must be copied field by field to move
 * between them.
 */
package com.lantator.myandroid.Models;

public class GameListModel {
    public int Id;

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public String AppUrl;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * PhotoUrl is typed int, so this returns a number, not a link string.
     */
    public int getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(int photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String Title;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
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

    public int PhotoUrl;
    public String Description;
    public int AppCount;
    public float AppRate;
    public int AppRateCount;


}

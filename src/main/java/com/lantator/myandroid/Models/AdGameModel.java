/*
 * Plain data holder for one game entry: a numeric id, a title, an icon string, a link string and a
 * download flag. Every field is public, so direct field access and the getter and setter pairs
 * read and write the same state.
 */
package com.lantator.myandroid.Models;

public class AdGameModel {
    public int Id;
    public boolean isDownload;

    /**
     * The method shares its name with the isDownload field, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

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

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String Icon;
    public String Title;
}

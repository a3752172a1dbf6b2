/*
 * Holds an id, a gif name string and an int playGifView for one item; all three are public fields
 * with matching getters and setters, so either path reads the same value.
 */
package com.lantator.myandroid.Models;

public class GifModel {
    public int id;
    public int playGifView;
    public String gifName;

    public String getGifName() {
        return gifName;
    }

    public void setGifName(String gifName) {
        this.gifName = gifName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlayGifView() {
        return playGifView;
    }

    public void setPlayGifView(int playGifView) {
        this.playGifView = playGifView;
    }
}

/*
 * Describes one card by tying together its MainCards constant, its EditMainCards constant, a Class
 * reference, a name resource int and display strings for icon, name and color. A switch flag, a
 * NewLabel int and an AdView int complete it. Apart from nameRes, every field is public, so direct
 * field writes bypass the setters.
 */
package com.lantator.myandroid.Models;

public class MainCardModel {
    /**
     * The only private field, so it can be changed only through setNameRes.
     */
    private int nameRes;
    public String Icon;
    public String Name;
    public String Color;
    public boolean SwitchBtn;
    public Enums.EditMainCards editVisible;
    public Enums.MainCards constants;
    /**
     * Explicitly 0, which is also the default for an int field.
     */
    public int NewLabel=0;
    public int AdView;

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public boolean isSwitchBtn() {
        return SwitchBtn;
    }

    public void setSwitchBtn(boolean switchBtn) {
        SwitchBtn = switchBtn;
    }

    public Enums.EditMainCards getEditVisible() {
        return editVisible;
    }

    public void setEditVisible(Enums.EditMainCards editVisible) {
        this.editVisible = editVisible;
    }

    public int getAdView() {
        return AdView;
    }

    /**
     * Returns the same int field as getAdView; despite the "is" prefix it yields a number, not a
     * boolean.
     */
    public int isAdView() {
        return AdView;
    }

    public void setAdView(int adView) {
        AdView = adView;
    }

    /**
     * Raw Class type, so any class can be stored and no generic check constrains what callers put
     * here.
     */
    public Class tClass;

    public Class gettClass() {
        return tClass;
    }

    public void settClass(Class tClass) {
        this.tClass = tClass;
    }

    public Enums.MainCards getConstants() {
        return constants;
    }

    public void setConstants(Enums.MainCards constants) {
        this.constants = constants;
    }

    public int getNewLabel() {
        return NewLabel;
    }

    public void setNewLabel(int newLabel) {
        NewLabel = newLabel;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }
}

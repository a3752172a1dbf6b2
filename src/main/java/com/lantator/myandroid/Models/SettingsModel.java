/*
 * Describes one entry of a settings list: icon and title text, a subtitle, a switch state, a
 * category string and an Enums.Settings constant, each in a public field with a plain getter and
 * setter.
 */
package com.lantator.myandroid.Models;

public class SettingsModel {

    public int Id;
    public int getId() {return Id;}
    public void setId(int id) { this.Id = id; }

    public String Icon;
    public String getIcon() { return Icon; }
    public void setIcon(String icon) { this.Icon = icon; }

    public String Title;
    public String getTitle() { return Title; }
    public void setTitle(String title) { this.Title = title; }

    public String SubTitle;
    public String getSubTitle() { return SubTitle; }
    public void setSubTitle(String SubTitle) { this.SubTitle = SubTitle; }

    /**
     * Defaults to false until set; the getter uses the is prefix, unlike the others.
     */
    public boolean SwitchBtn;
    public boolean isSwitchBtn(){return SwitchBtn;}
    public void setSwitchBtn(boolean SwitchBtn){this.SwitchBtn=SwitchBtn;}

    public String Category;
    public String getCategory(){return Category;} public void setCategory(String Category) {this.Category=Category;}

    /**
     * Stays null until setConstants is called.
     */
    public Enums.Settings constants;
    public Enums.Settings getConstants(){return constants;} public void setConstants(Enums.Settings constants){this.constants=constants;}
}

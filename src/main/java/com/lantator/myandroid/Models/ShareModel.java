/*
 * Carries the text to share; Controller.ShareApp reads the title and description but not the path.
 */
package com.lantator.myandroid.Models;

public class ShareModel {

    public String Title;
    public String getTitle() { return Title; }
    public void setTitle(String value) {this.Title = value; }

    public String Description;
    public String getDescription() { return Description; }
    public void setDescription(String value) {this.Description = value; }

    public String Path;
    public String getPath() { return Path; }
    public void setPath(String value) {this.Path = value; }
}

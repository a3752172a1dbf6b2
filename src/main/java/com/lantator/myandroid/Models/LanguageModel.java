/*
 * Describes one selectable language entry: a display name, a boxed id, a checked flag, a Settings
 * enum value, a language code and a localization string. getLanguage substitutes the device
 * default when no code has been set, and toString returns the display name.
 */
package com.lantator.myandroid.Models;

import java.util.Locale;

public class LanguageModel {

    private String Name;
    /**
     * Boxed Integer, so getId returns null until set, and unboxing that result into an int throws
     * NullPointerException.
     */
    private Integer Id;
    private boolean Checked;
    private Enums.Settings selectedLanguage;
    private String Language;
    private String Localization;


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    public Enums.Settings getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(Enums.Settings selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public String getLanguage() {
        // Only null triggers the fallback: with no code set on an English-default device this
        // returns the default locale's code, such as "en", while an empty string that was set is
        // returned unchanged.
        return Language==null?Locale.getDefault().getLanguage():Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getLocalization() {
        return Localization;
    }

    public void setLocalization(String localization) {
        Localization = localization;
    }

    @Override
    public String toString() {
        // Returns Name as is, so string concatenation shows "null" when no name has been set.
        return this.Name;
    }
}

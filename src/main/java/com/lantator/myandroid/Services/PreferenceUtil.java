/*
 * Wraps one SharedPreferences file named after the package. init stores the application context
 * and opens the file, and every other method reads or writes through that static state, so calling
 * anything before init throws a NullPointerException. Writes use commit, which stores the value
 * before returning. getSelectedLanguage turns the saved language code into a LanguageModel from
 * DataHelper's list.
 */
package com.lantator.myandroid.Services;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantator.myandroid.Helper.DataHelper;
import com.lantator.myandroid.Models.Enums;
import com.lantator.myandroid.Models.LanguageModel;

/**
 * The app's stored settings, in one preferences file. init must run before any other call;
 * AppController does it first thing.
 */
public class PreferenceUtil {
    private static Context context;
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Only the application context is kept, so a static field never holds an activity;
        // getSelectedLanguage passes it to DataHelper.
        PreferenceUtil.context = context.getApplicationContext();
        // The file takes the package name and MODE_PRIVATE; init called again simply reopens the
        // same file.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void commitBoolean(String key, boolean value) {
        // commit writes to disk on the calling thread before returning; its boolean result is
        // discarded.
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void commitInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public static void commitString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * The default is returned both when the key is absent and when it has never been committed.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * The language saved under SelectedLanguage by its code, as listed in DataHelper.GetLanguageList;
     * English when none is saved.
     */
    public static LanguageModel getSelectedLanguage() {
        // With no saved code this is null, and equals(null) is false for every model, so the loop
        // falls through to the default.
        String code = getString(Enums.Settings.SelectedLanguage.name(), null);
        for (LanguageModel model : DataHelper.GetLanguageList(context)) {
            // The first model in list order whose code matches wins.
            if (model.getLanguage().equals(code)) return model;
        }
        return DataHelper.defaultLng(context);
    }
}

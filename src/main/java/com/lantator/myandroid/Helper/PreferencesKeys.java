/*
 * Preference keys shared across screens; each key's text equals its constant name, so stored
 * entries are easy to match with the code.
 */
package com.lantator.myandroid.Helper;

/**
 * Keys of the values that screens store in PreferenceUtil and other screens read.
 */
public class PreferencesKeys {
    public static final String IS_REGISTER_DEVICE = "IS_REGISTER_DEVICE";
    public static final String IS_AGREE_PRIVACY_POLICY = "IS_AGREE_PRIVACY_POLICY";
    public static final String SHOW_MY_AD = "SHOW_MY_AD";
    public static final String NAME_VERSION = "NAME_VERSION";
    public static final String RELEASE_VERSION = "RELEASE_VERSION";
    public static final String OPERATOR_NAME = "OPERATOR_NAME";
    public static final String DEVICE_NAME = "DEVICE_NAME";
}

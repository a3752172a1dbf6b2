/*
 * Builds the lists that the app's screens are filled from: settings rows, selectable languages,
 * promoted apps that are not yet installed, and the home-screen feature cards. Each public method
 * creates a new ArrayList on every call. Titles and colours are resolved through the passed
 * Context, and per-card flags are read through PreferenceUtil, so each result reflects the
 * preference values at the moment of the call. GetMainCardList takes the full card list from
 * GetEditMainCardList and drops cards whose visibility preference is off, and also drops the
 * update-app card when that package is found. AppInstalledOrNot is the one installed-package check
 * that both this filter and GetAdGameList rely on.
 */
package com.lantator.myandroid.Helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.lantator.myandroid.Activity.AndroidVersionActivity;
import com.lantator.myandroid.Activity.BatteryActivity;
import com.lantator.myandroid.Activity.CameraActivity;
import com.lantator.myandroid.Activity.CompassActivity;
import com.lantator.myandroid.Activity.DataUsageActivity;
import com.lantator.myandroid.Activity.DeviceIpActivity;
import com.lantator.myandroid.Activity.FlashlightActivity;
import com.lantator.myandroid.Activity.GameListActivity;
import com.lantator.myandroid.Activity.InternetActivity;
import com.lantator.myandroid.Activity.LocationActivity;
import com.lantator.myandroid.Activity.ManufacturerActivity;
import com.lantator.myandroid.Activity.MemoryActivity;
import com.lantator.myandroid.Activity.MyAllAppsActivity;
import com.lantator.myandroid.Activity.OperatorActivity;
import com.lantator.myandroid.Activity.QrCodeActivity;
import com.lantator.myandroid.Activity.RamActivity;
import com.lantator.myandroid.Activity.ScreenDensityActivity;
import com.lantator.myandroid.Activity.ScreenSizeActivity;
import com.lantator.myandroid.Activity.SensorsManagerActivity;
import com.lantator.myandroid.Models.AdGameModel;
import com.lantator.myandroid.Models.Enums;
import com.lantator.myandroid.Models.LanguageModel;
import com.lantator.myandroid.Models.MainCardModel;
import com.lantator.myandroid.Models.SettingsModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds static factory methods only. Its single field is a constant, so nothing needs to be
 * initialised before any method is called; each call needs just a Context.
 */
public class DataHelper {

    /**
     * Package name used both as the first promoted entry and by the main-card filter, so both
     * places agree on which app the update-app card stands for.
     */
    private static final String UPDATE_APP_PACKAGE = "com.coreapps.appupdate";

    /**
     * Returns four rows in a fixed order whose ids 0 to 3 equal their list positions. Icons are
     * drawable resource ids turned into strings, so whatever displays them has to parse them back
     * to int. Only the first row sets the switch flag.
     */
    public static List<SettingsModel> GetSettingList(Context context){
        List<SettingsModel> settingsList = new ArrayList<>();

        // Settings Auto Update App
        SettingsModel settings = new SettingsModel();
        settings.setId(0);
        settings.setConstants(Enums.Settings.AutoAppUpdate);
        settings.setIcon(String.valueOf(R.drawable.ic_settings_update_app));
        settings.setTitle(context.getResources().getString(R.string.setting_update_apps));
        // The subtitle here is always the "on" text; this method does not read any stored switch
        // state.
        settings.setSubTitle(context.getResources().getString(R.string.setting_update_apps_subtitle_on));
        settings.setSwitchBtn(true);
        settingsList.add(settings);

        // Settings Language
        settings = new SettingsModel();
        settings.setId(1);
        settings.setConstants(Enums.Settings.SelectedLanguage);
        settings.setIcon(String.valueOf(R.drawable.ic_settings_translate));
        settings.setTitle(context.getResources().getString(R.string.setting_language));
        // The subtitle is the name of the stored language at call time, so the list has to be
        // rebuilt after a language change for the new name to appear.
        settings.setSubTitle(PreferenceUtil.getSelectedLanguage().getName());
        settings.setSwitchBtn(false);
        settingsList.add(settings);

        // Settings Privacy
        settings = new SettingsModel();
        settings.setId(2);
        settings.setConstants(Enums.Settings.ConsentPreferences);
        settings.setIcon(String.valueOf(R.drawable.ic_settings_privacy));
        settings.setTitle(context.getResources().getString(R.string.setting_privacy));
        settings.setSubTitle(context.getResources().getString(R.string.setting_privacy_subtitle));
        settings.setSwitchBtn(false);
        settingsList.add(settings);

        // Settings About
        settings = new SettingsModel();
        settings.setId(3);
        settings.setConstants(Enums.Settings.About);
        settings.setIcon(String.valueOf(R.drawable.ic_settings_info));
        settings.setTitle(context.getResources().getString(R.string.setting_about));
        settings.setSubTitle(context.getResources().getString(R.string.setting_about_subtitle));
        settings.setSwitchBtn(false);
        settingsList.add(settings);

        return settingsList;
    }

    /**
     * Returns twelve entries in a fixed order, each with a display name, a short code and a
     * localisation string taken from resources. All of them carry the same SelectedLanguage
     * setting constant, so the constant does not tell entries apart; the id and codes do.
     */
    public static List<LanguageModel> GetLanguageList(Context context){
        List<LanguageModel> languageList = new ArrayList<>();

        LanguageModel languageModel = new LanguageModel();
        languageModel.setId(0);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_arabic));
        languageModel.setLanguage(context.getString(R.string.lang_arabic_short));
        languageModel.setLocalization(context.getString(R.string.lang_arabic_local));
        languageList.add(languageModel);


        // Id 1 is not used in this list. The English entry here gets id 3, while defaultLng builds
        // its English entry with id 1, so comparing by id does not pair those two.
        languageModel = new LanguageModel();
        languageModel.setId(2);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_chinese));
        languageModel.setLanguage(context.getString(R.string.lang_chinese_short));
        languageModel.setLocalization(context.getString(R.string.lang_chinese_local));
        languageList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.setId(3);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_english));
        languageModel.setLanguage(context.getString(R.string.lang_english_short));
        languageModel.setLocalization(context.getString(R.string.lang_english_local));
        languageList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.setId(4);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_french));
        languageModel.setLanguage(context.getString(R.string.lang_french_short));
        languageModel.setLocalization(context.getString(R.string.lang_french_local));
        languageList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.setId(5);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_german));
        languageModel.setLanguage(context.getString(R.string.lang_german_short));
        languageModel.setLocalization(context.getString(R.string.lang_german_local));
        languageList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.setId(6);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_hindi));
        languageModel.setLanguage(context.getString(R.string.lang_hindi_short));
        languageModel.setLocalization(context.getString(R.string.lang_hindi_local));
        languageList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.setId(7);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_korean));
        languageModel.setLanguage(context.getString(R.string.lang_korean_short));
        languageModel.setLocalization(context.getString(R.string.lang_korean_local));
        languageList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.setId(8);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_persian));
        languageModel.setLanguage(context.getString(R.string.lang_persian_short));
        languageModel.setLocalization(context.getString(R.string.lang_persian_local));
        languageList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.setId(9);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_russian));
        languageModel.setLanguage(context.getString(R.string.lang_russian_short));
        languageModel.setLocalization(context.getString(R.string.lang_russian_local));
        languageList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.setId(10);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_spanish));
        languageModel.setLanguage(context.getString(R.string.lang_spanish_short));
        languageModel.setLocalization(context.getString(R.string.lang_spanish_local));
        languageList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.setId(11);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_spanish_argentina));
        languageModel.setLanguage(context.getString(R.string.lang_spanish_argentina_short));
        languageModel.setLocalization(context.getString(R.string.lang_spanish_argentina_local));
        languageList.add(languageModel);

        languageModel = new LanguageModel();
        languageModel.setId(12);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_turkish));
        languageModel.setLanguage(context.getString(R.string.lang_turkish_short));
        languageModel.setLocalization(context.getString(R.string.lang_turkish_local));
        languageList.add(languageModel);
        
        // A fresh mutable list is returned on each call, so callers can reorder or trim it without
        // affecting later calls.
        return languageList;
    }

    // create My Ad Game List
    public static List<AdGameModel> GetAdGameList(Context context) {
        // Collects every promoted entry first; the second list receives only the ones still to be
        // offered and is what the method returns.
        List<AdGameModel> adGameList = new ArrayList<>();
        List<AdGameModel> myAdGameList = new ArrayList<>();

        AdGameModel appModel = new AdGameModel();
        appModel.setTitle(context.getResources().getString(R.string.nav_update_app));
        // The appUrl field holds a package name rather than a web address, and it is passed
        // unchanged to AppInstalledOrNot.
        appModel.setAppUrl(UPDATE_APP_PACKAGE);
        appModel.setIcon(String.valueOf(R.mipmap.ic_updateapp));
        // The download flag is true when the package is found on the device, so true means already
        // installed, not available to download.
        appModel.setDownload(AppInstalledOrNot(context, appModel.getAppUrl()));
        adGameList.add(appModel);


        appModel = new AdGameModel();
        appModel.setTitle(context.getResources().getString(R.string.memorygame_flags));
        appModel.setAppUrl("com.lantator.memory.game.flags");
        appModel.setIcon(String.valueOf(R.mipmap.icon_flags));
        appModel.setDownload(AppInstalledOrNot(context, appModel.getAppUrl()));
        adGameList.add(appModel);

        appModel = new AdGameModel();
        appModel.setTitle(context.getResources().getString(R.string.memorygame_fruits));
        appModel.setAppUrl("com.lantator.memory.game.fruits");
        appModel.setIcon(String.valueOf(R.mipmap.icon_fruits));
        appModel.setDownload(AppInstalledOrNot(context, appModel.getAppUrl()));
        adGameList.add(appModel);

        appModel = new AdGameModel();
        appModel.setTitle(context.getResources().getString(R.string.memorygame_animals));
        // This entry's package name follows a different prefix from the other game entries; the
        // installed check uses it exactly as written.
        appModel.setAppUrl("com.artemitsofapp.memory.game.animals");
        appModel.setIcon(String.valueOf(R.mipmap.icon_animals));
        appModel.setDownload(AppInstalledOrNot(context, appModel.getAppUrl()));
        adGameList.add(appModel);

        appModel = new AdGameModel();
        appModel.setTitle(context.getResources().getString(R.string.memorygame_princess));
        appModel.setAppUrl("com.lantator.memory.game.princess");
        appModel.setIcon(String.valueOf(R.mipmap.icon_princess));
        appModel.setDownload(AppInstalledOrNot(context, appModel.getAppUrl()));
        adGameList.add(appModel);

        appModel = new AdGameModel();
        appModel.setTitle(context.getResources().getString(R.string.memorygame_cars));
        appModel.setAppUrl("com.lantator.memory.game.cars");
        appModel.setIcon(String.valueOf(R.mipmap.icon_cars));
        appModel.setDownload(AppInstalledOrNot(context, appModel.getAppUrl()));
        adGameList.add(appModel);

        // Keeps only entries whose package was not found, in insertion order. For example, if the
        // update app and the flags game are installed, four of the six entries come back, starting
        // with fruits.
        for (AdGameModel model : adGameList) {
            if (!model.isDownload()) myAdGameList.add(model);
        }

        return myAdGameList;
    }

    //Main Home List
    public static List<MainCardModel> GetEditMainCardList(Context context){
        // Builds every card the edit screen can toggle: eighteen fixed feature cards, plus the
        // update-app card first and the game-list card last when the SHOW_MY_AD preference is
        // true, giving 18 or 20 entries in all.
        List<MainCardModel> maincard = new ArrayList<>();

        // Read with false as the fallback, so when nothing is stored under this key, neither
        // promotional card is added.
        if (PreferenceUtil.getBoolean(PreferencesKeys.SHOW_MY_AD, false)) {
            // Showed My Ad
            MainCardModel mainCardModel = new MainCardModel();
            // The colour is resolved to an ARGB int now and stored as its decimal string, so the
            // card keeps the colour from the theme in effect at build time.
            mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_update_app)));
            mainCardModel.setIcon(String.valueOf(R.mipmap.ic_updateapp));
            // This card never gets a target activity through settClass, unlike every feature card
            // below.
            mainCardModel.setNameRes(R.string.nav_update_app);
            mainCardModel.setConstants(Enums.MainCards.UPDATE_APP);
            mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_UPDATE_APP);
            // The new label is fixed to hidden for this card instead of being read from
            // preferences.
            mainCardModel.setNewLabel(View.GONE);
            mainCardModel.setAdView(View.VISIBLE);
            mainCardModel.setSwitchBtn(true);
            maincard.add(mainCardModel);
        }

        // Location Finder
        MainCardModel mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.location)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_location));
        mainCardModel.setNameRes(R.string.nav_location);
        mainCardModel.setConstants(Enums.MainCards.LOCATION);
        // New-label visibility is read from an int preference keyed by the card constant's name,
        // falling back to View.VISIBLE. A card therefore shows its label until another value is
        // stored under, for example, the key LOCATION.
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.LOCATION.name(),View.VISIBLE));
        // The EditMainCards constant set here is the key shouldShowCard uses for this card's show
        // or hide preference, so two cards sharing a constant would be toggled together.
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_LOCATION);
        // Activity class that is opened for this card.
        mainCardModel.settClass(LocationActivity.class);
        // Feature cards keep the ad view hidden and the switch off; only the two promotional cards
        // set both.
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);


        // Data Usage
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.data_usage)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_data_used));
        mainCardModel.setNameRes(R.string.nav_data_used);
        mainCardModel.setConstants(Enums.MainCards.DATA_USAGE);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.DATA_USAGE.name(),View.VISIBLE));
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_DATA_USAGE);
        mainCardModel.settClass(DataUsageActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Device IP
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.ip)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_ip));
        mainCardModel.setNameRes(R.string.nav_device_ip);
        mainCardModel.setConstants(Enums.MainCards.IP);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_IP);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.IP.name(),View.VISIBLE));
        mainCardModel.settClass(DeviceIpActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Compass
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.compass)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_compass_icon));
        mainCardModel.setNameRes(R.string.nav_compass);
        mainCardModel.setConstants(Enums.MainCards.COMPASS);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_COMPASS);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.COMPASS.name(),View.VISIBLE));
        mainCardModel.settClass(CompassActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Sensors List
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.dark_blue)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_sensors));
        mainCardModel.setNameRes(R.string.nav_sensors);
        mainCardModel.setConstants(Enums.MainCards.SENSORS_LIST);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_SENSORS_LIST);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.SENSORS_LIST.name(),View.VISIBLE));
        mainCardModel.settClass(SensorsManagerActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Internet
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.internet)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_wifi));
        mainCardModel.setNameRes(R.string.wifi_title);
        mainCardModel.setConstants(Enums.MainCards.INTERNET);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_INTERNET);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.INTERNET.name(),View.VISIBLE));
        mainCardModel.settClass(InternetActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // QR Code
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.qrcode)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_qr));
        mainCardModel.setNameRes(R.string.nav_qrcode);
        mainCardModel.setConstants(Enums.MainCards.QRCODE);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_QRCODE);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.QRCODE.name(),View.VISIBLE));
        mainCardModel.settClass(QrCodeActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Android Version
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.android_version)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_android_version));
        mainCardModel.setNameRes(R.string.nav_android_version);
        mainCardModel.setConstants(Enums.MainCards.ANDROID_VERSION);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_ANDROID_VERSION);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.ANDROID_VERSION.name(),View.VISIBLE));
        mainCardModel.settClass(AndroidVersionActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Operator
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.operator)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_sim_card));
        mainCardModel.setNameRes(R.string.nav_operator);
        mainCardModel.setConstants(Enums.MainCards.OPERATOR);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_OPERATOR);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.OPERATOR.name(),View.VISIBLE));
        mainCardModel.settClass(OperatorActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Battery
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_battery)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_battery));
        mainCardModel.setNameRes(R.string.nav_battery);
        mainCardModel.setConstants(Enums.MainCards.BATTERY_STATUS);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_BATTERY_STATUS);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.BATTERY_STATUS.name(),View.VISIBLE));
        mainCardModel.settClass(BatteryActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Flashlight
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_flashlight)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_flashlight));
        mainCardModel.setNameRes(R.string.nav_flashlight);
        mainCardModel.setConstants(Enums.MainCards.FLASHLIGHT);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_FLASHLIGHT);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.FLASHLIGHT.name(),View.VISIBLE));
        mainCardModel.settClass(FlashlightActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Screen Size
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_screen_size)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_screen_size));
        mainCardModel.setNameRes(R.string.nav_screen_size);
        mainCardModel.setConstants(Enums.MainCards.SCREEN_SIZE);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_SCREEN_SIZE);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.SCREEN_SIZE.name(),View.VISIBLE));
        mainCardModel.settClass(ScreenSizeActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Screen Density
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_screen_density)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_screen_density));
        mainCardModel.setNameRes(R.string.nav_screen_density);
        mainCardModel.setConstants(Enums.MainCards.SCREEN_DENSITY);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_SCREEN_DENSITY);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.SCREEN_DENSITY.name(),View.VISIBLE));
        mainCardModel.settClass(ScreenDensityActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Manufacture Model
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_manufacturer)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_setting));
        mainCardModel.setNameRes(R.string.nav_manufacture);
        mainCardModel.setConstants(Enums.MainCards.MANUFACTURER_MODEL);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_MANUFACTURER_MODEL);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.MANUFACTURER_MODEL.name(),View.VISIBLE));
        mainCardModel.settClass(ManufacturerActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Camera
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_camera)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_camera));
        mainCardModel.setNameRes(R.string.nav_camera);
        mainCardModel.setConstants(Enums.MainCards.CAMERA);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_CAMERA);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.CAMERA.name(),View.VISIBLE));
        mainCardModel.settClass(CameraActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Memory
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_memory)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_sdcard));
        mainCardModel.setNameRes(R.string.nav_memory);
        mainCardModel.setConstants(Enums.MainCards.MEMORY);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_MEMORY);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.MEMORY.name(),View.VISIBLE));
        mainCardModel.settClass(MemoryActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // RAM
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_ram)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_memory));
        mainCardModel.setNameRes(R.string.nav_ram);
        mainCardModel.setConstants(Enums.MainCards.RAM);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_RAM);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.RAM.name(),View.VISIBLE));
        mainCardModel.settClass(RamActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);


        // Phone APPs
        mainCardModel = new MainCardModel();
        mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_phone_apps)));
        mainCardModel.setIcon(String.valueOf(R.mipmap.ic_search));
        mainCardModel.setNameRes(R.string.nav_all_apps);
        mainCardModel.setConstants(Enums.MainCards.PHONE_APPS);
        mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_PHONE_APPS);
        mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.PHONE_APPS.name(),View.VISIBLE));
        mainCardModel.settClass(MyAllAppsActivity.class);
        mainCardModel.setAdView(View.GONE);
        mainCardModel.setSwitchBtn(false);
        maincard.add(mainCardModel);

        // Second check of the same flag, placed here so the game-list card ends up after Phone
        // APPs.
        if (PreferenceUtil.getBoolean(PreferencesKeys.SHOW_MY_AD, false)) {
            // More Apps
            mainCardModel = new MainCardModel();
            mainCardModel.setColor(String.valueOf(context.getResources().getColor(R.color.color_more_apps)));
            mainCardModel.setIcon(String.valueOf(R.mipmap.ic_game));
            mainCardModel.setNameRes(R.string.nav_game_list);
            // Uses the MEMORY_GAME constants, so this card's new-label and visibility preferences
            // are stored under those names, not under the game-list naming of its title.
            mainCardModel.setConstants(Enums.MainCards.MEMORY_GAME);
            mainCardModel.setEditVisible(Enums.EditMainCards.EDIT_MEMORY_GAME);
            mainCardModel.setNewLabel(PreferenceUtil.getInt(Enums.MainCards.MEMORY_GAME.name(),View.VISIBLE));
            mainCardModel.settClass(GameListActivity.class);
            // Marked as an ad card with a switch, matching the update-app card at the top of the
            // list.
            mainCardModel.setAdView(View.VISIBLE);
            mainCardModel.setSwitchBtn(true);
            maincard.add(mainCardModel);
        }

        return maincard;
    }


    /**
     * Returns the cards actually shown on the home screen, in the same order as
     * GetEditMainCardList. A null context returns an empty list instead of failing inside the
     * resource lookups in the builder.
     */
    public static List<MainCardModel> GetMainCardList(Context context){
        List<MainCardModel> maincard = new ArrayList<>();
        if (context == null) {
            return maincard;
        }

        List<MainCardModel> source = GetEditMainCardList(context);
        if (source == null || source.isEmpty()) {
            return maincard;
        }

        // Looked up once before the loop, so every card is judged against the same answer and the
        // package manager is queried only once per call.
        boolean isUpdateAppInstalled = isPackageInstalled(context, UPDATE_APP_PACKAGE);
        for (MainCardModel mainCardModel : source) {
            // Null entries are skipped before shouldShowCard, which dereferences its card
            // argument.
            if (mainCardModel == null) {
                continue;
            }
            if (shouldShowCard(mainCardModel, isUpdateAppInstalled)) {
                maincard.add(mainCardModel);
            }
        }

        return maincard;
    }

    /**
     * Applies two rules in order. A card is hidden when its boolean preference, keyed by its
     * EditMainCards name with true as the fallback, is false. The UPDATE_APP card is also hidden
     * when the update package is installed. Example: preference true and package found gives false
     * for UPDATE_APP but true for LOCATION.
     */
    private static boolean shouldShowCard(MainCardModel mainCardModel, boolean isUpdateAppInstalled) {
        // getEditVisible must be non-null here or name() throws; every card built by
        // GetEditMainCardList sets it.
        boolean visible = PreferenceUtil.getBoolean(mainCardModel.getEditVisible().name(), true);
        if (!visible) {
            return false;
        }
        if (isUpdateAppInstalled && mainCardModel.getConstants() == Enums.MainCards.UPDATE_APP) {
            return false;
        }
        return true;
    }

    /**
     * Thin wrapper over AppInstalledOrNot, used only by GetMainCardList.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        return AppInstalledOrNot(context, packageName);
    }

    /**
     * Returns true only when getPackageInfo finds the package. When targeting API 30 or higher,
     * packages not declared visible to this app are reported as not found, so this returns false
     * for them even if they are installed.
     */
    public static boolean AppInstalledOrNot(Context ctx, String packageName) {
        // ctx must be non-null, or this line throws NullPointerException; GetMainCardList checks
        // its context before it reaches this point.
        PackageManager pm = ctx.getPackageManager();
        boolean appInstalled ;
        try {
            // From API 33 the PackageInfoFlags overload is used and the int-flags form is
            // deprecated. Both branches ask for no extra details, because only whether the lookup
            // succeeds matters.
            if (Build.VERSION.SDK_INT >= 33) {
                pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
            } else {
                pm.getPackageInfo(packageName, 0);
            }

            // Reached only when the lookup returned without throwing; the returned PackageInfo is
            // not used.
            appInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is turned into false; any other exception from the
            // package manager propagates to the caller.
            appInstalled = false;

        }
        return appInstalled;
    }




    /**
     * Builds a new English entry with id 1 on each call, separate from the entries of
     * GetLanguageList, where English has id 3. Code that compares this default with list entries
     * should compare the language codes, not the ids.
     */
    public static LanguageModel defaultLng(Context context){
        LanguageModel languageModel = new LanguageModel();
        languageModel.setId(1);
        languageModel.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        languageModel.setName(context.getString(R.string.lang_english));
        languageModel.setLanguage(context.getString(R.string.lang_english_short));
        languageModel.setLocalization(context.getString(R.string.lang_english_local));
        return languageModel;
    }
}

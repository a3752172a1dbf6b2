/*
 * Groups five nested enums used as fixed keys: the card kinds, a parallel set of EDIT_ constants,
 * settings entries, a single shared-preference key and a list of other apps. MainCards and
 * EditMainCards each have 24 constants with matching names apart from the prefix.
 */
package com.lantator.myandroid.Models;

public class Enums {
    public enum MainCards {
        LOCATION,
        DATA_USAGE,
        IP,
        COMPASS,
        SENSORS_LIST,
        INTERNET,
        QRCODE,
        COMPARE,
        ANDROID_VERSION,
        OPERATOR,
        BATTERY_STATUS,
        FLASHLIGHT,
        SCREEN_SIZE,
        SCREEN_DENSITY,
        MANUFACTURER_MODEL,
        CAMERA,
        MEMORY,
        RAM,
        PHONE_APPS,
        MORE_APPS,
        UPDATE_APP,
        GIF,
        MEMORY_GAME,
        ADD_BUTTON,

    }

    /**
     * The order differs from MainCards for three entries: DATA_USAGE, IP and COMPASS have ordinals
     * 1, 2 and 3 there, but EDIT_IP, EDIT_COMPASS and EDIT_DATA_USAGE have ordinals 1, 2 and 3
     * here. Pairing the two enums by ordinal() would therefore mismatch these, while pairing by
     * name lines up.
     */
    public enum EditMainCards {
        EDIT_LOCATION,
        EDIT_IP,
        EDIT_COMPASS,
        EDIT_DATA_USAGE,
        EDIT_SENSORS_LIST,
        EDIT_INTERNET,
        EDIT_QRCODE,
        EDIT_COMPARE,
        EDIT_ANDROID_VERSION,
        EDIT_OPERATOR,
        EDIT_BATTERY_STATUS,
        EDIT_FLASHLIGHT,
        EDIT_SCREEN_SIZE,
        EDIT_SCREEN_DENSITY,
        EDIT_MANUFACTURER_MODEL,
        EDIT_CAMERA,
        EDIT_MEMORY,
        EDIT_RAM,
        EDIT_PHONE_APPS,
        EDIT_MORE_APPS,
        EDIT_UPDATE_APP,
        EDIT_GIF,
        EDIT_MEMORY_GAME,
        EDIT_ADD_BUTTON,
    }

    public enum Settings {
        SelectedLanguage,
        About,
        AutoAppUpdate,
        ConsentPreferences
    }

    public enum SPKeys {
        AdViewCounter
    }

    public enum OtherApps {
        MEMORY_GAME_FRUITS,
        MEMORY_GAME_ANIMALS,
        MEMORY_GAME_FLAG,
        MEMORY_GAME_PRINCESS,
        MEMORY_GAME_CARS,
        COLOR_BLOCK_GAME
    }
}

/*
 * Checks, under Robolectric, how DataHelper.GetMainCardList builds the main screen's cards from
 * preferences and installed packages, and how PreferenceUtil resolves the saved language. Both
 * tests read and write shared preferences through PreferenceUtil. The assertions expect
 * Robolectric to give each test a fresh application, so a preference set in one test is not seen
 * by the other.
 */
package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lantator.myandroid.Helper.DataHelper;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.Models.Enums;
import com.lantator.myandroid.Models.MainCardModel;
import com.lantator.myandroid.Services.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Rebuilds the card list on every call and keeps only each card's kind. Each assertion
     * therefore sees the preferences and packages as they are at that moment.
     */
    private List<Enums.MainCards> cards() {
        List<Enums.MainCards> kinds = new ArrayList<>();
        for (MainCardModel card : DataHelper.GetMainCardList(context)) kinds.add(card.getConstants());
        return kinds;
    }

    @Test
    public void mainCardsFollowTheSwitchesAndThePromotions() {
        // A null context yields an empty list rather than a failure.
        assertTrue(DataHelper.GetMainCardList(null).isEmpty());
        // With default preferences 18 cards show and the update card is absent.
        assertEquals(18, cards().size());
        assertFalse(cards().contains(Enums.MainCards.UPDATE_APP));

        // Turning on the promotion adds two cards: the update card first and the memory game last.
        // The list grows from 18 to 20, so index 19 is its end.
        PreferenceUtil.commitBoolean(PreferencesKeys.SHOW_MY_AD, true);
        assertEquals(Enums.MainCards.UPDATE_APP, cards().get(0));
        assertEquals(Enums.MainCards.MEMORY_GAME, cards().get(19));

        // switched off in the card editor
        PreferenceUtil.commitBoolean(Enums.EditMainCards.EDIT_COMPASS.name(), false);
        assertFalse(cards().contains(Enums.MainCards.COMPASS));
        // Turning the switch back on restores the card, so the preference is read on each build.
        PreferenceUtil.commitBoolean(Enums.EditMainCards.EDIT_COMPASS.name(), true);
        assertTrue(cards().contains(Enums.MainCards.COMPASS));

        // the update card goes once the promoted updater is installed
        PackageInfo updater = new PackageInfo();
        updater.packageName = "com.coreapps.appupdate";
        // Installing the updater package in the shadow package manager removes only the update
        // card. The memory game stays, so the two promoted cards are decided separately.
        shadowOf(context.getPackageManager()).installPackage(updater);
        assertFalse(cards().contains(Enums.MainCards.UPDATE_APP));
        assertTrue(cards().contains(Enums.MainCards.MEMORY_GAME));
    }

    @Test
    public void preferencesFallBackToTheirDefaults() {
        // With nothing saved, the language is English.
        assertEquals("English", PreferenceUtil.getSelectedLanguage().getName());
        // a code that no listed language has
        PreferenceUtil.commitString(Enums.Settings.SelectedLanguage.name(), "xx");
        assertEquals("en", PreferenceUtil.getSelectedLanguage().getLanguage());
        // A region-qualified code in Android's resource form (language, then -r, then region)
        // matches its own entry rather than just the language.
        PreferenceUtil.commitString(Enums.Settings.SelectedLanguage.name(), "es-rAR");
        assertEquals("Spanish (Argentina)", PreferenceUtil.getSelectedLanguage().getName());
    }
}

/*
 * Checks SettingActivity's list rows by position: 0 the auto-update switch, 1 language, 2 privacy
 * options, 3 about. It also checks the promoted-apps strip, which shows only with the SHOW_MY_AD
 * flag. clickRow turns a row click into the intent it started, and assertStorePage checks intents
 * that open a store page.
 */
package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantator.myandroid.Activity.AboutActivity;
import com.lantator.myandroid.Activity.FeedbackActivity;
import com.lantator.myandroid.Activity.LanguageSelectActivity;
import com.lantator.myandroid.Activity.SettingActivity;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.Models.AdGameModel;
import com.lantator.myandroid.Models.Enums;
import com.lantator.myandroid.Services.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * performItemClick goes through the list's item click listener as a tap would. The result is
     * the next started intent, or null when the row started nothing.
     */
    private static Intent clickRow(SettingActivity settings, int position) {
        ListView list = settings.findViewById(R.id.lvSettings);
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Checks for a VIEW intent whose data is the store details page of the given package.
     */
    static void assertStorePage(String packageName, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + packageName, intent.getDataString());
    }

    @Test
    public void theAutoUpdateSwitchIsStored() {
        View row = ((ListView) open().findViewById(R.id.lvSettings)).getChildAt(0);
        Switch autoUpdate = row.findViewById(R.id.swBtn);
        TextView subtitle = row.findViewById(R.id.tvRowSubTitle);
        // Checked while nothing is stored, so the setting defaults to on.
        assertTrue(autoUpdate.isChecked());

        autoUpdate.performClick();
        // Each read uses the opposite of the expected value as its default, so the assert passes
        // only if the click wrote the preference.
        assertFalse(PreferenceUtil.getBoolean(Enums.Settings.AutoAppUpdate.name(), true));
        assertEquals("Does not check for a new version", subtitle.getText().toString());

        autoUpdate.performClick();
        assertTrue(PreferenceUtil.getBoolean(Enums.Settings.AutoAppUpdate.name(), false));
        // A new screen reads the stored value back, so its switch is checked again.
        assertTrue(((Switch) ((ListView) open().findViewById(R.id.lvSettings)).getChildAt(0)
                .findViewById(R.id.swBtn)).isChecked());
    }

    @Test
    public void theLanguageRowShowsTheLanguageAndOpensItsChoice() {
        SettingActivity settings = open();
        View row = ((ListView) settings.findViewById(R.id.lvSettings)).getChildAt(1);
        assertEquals("English", ((TextView) row.findViewById(R.id.tvRowSubTitle)).getText().toString());
        // Rows without a switch keep it GONE; the subtitle shows the stored language, English by
        // default.
        assertEquals(View.GONE, row.findViewById(R.id.swBtn).getVisibility());
        assertEquals(LanguageSelectActivity.class.getName(), clickRow(settings, 1).getComponent().getClassName());
    }

    @Test
    public void thePrivacyRowToastsWhenTheConsentServiceHasNoOptions() {
        // The privacy row starts nothing when the consent service offers no options, and shows a
        // toast instead.
        assertNull(clickRow(open(), 2));
        assertEquals("Privacy options are not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAboutRowOpensAboutWithTheVersionAndItsHelp() {
        Intent about = clickRow(open(), 3);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // The intent from the row is handed to the new screen, as the system would.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.tvAppVersion)).getText().toString());
        screen.findViewById(R.id.btnFeedback).performClick();
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedbackActivity.FeedbackInfoActivity.class.getName(), help.getComponent().getClassName());
        // Reading with 0 as the default shows that the about screen really set "mHelp".
        assertEquals(3, help.getIntExtra("mHelp", 0));
    }

    @Test
    public void promotedAppsShowOnlyWithTheAdFlagAndWithoutTheInstalledOnes() {
        // Without SHOW_MY_AD the whole section stays GONE.
        assertEquals(View.GONE, open().findViewById(R.id.llAdGame).getVisibility());

        PreferenceUtil.commitBoolean(PreferencesKeys.SHOW_MY_AD, true);
        PackageInfo flags = new PackageInfo();
        flags.packageName = "com.lantator.memory.game.flags";
        // Installing this package checks that installed apps are left out of the list.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(flags);

        SettingActivity settings = open();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llAdGame).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvAdGameTitle).getVisibility());
        RecyclerView apps = settings.findViewById(R.id.rvHorizontalList);
        assertEquals(5, apps.getAdapter().getItemCount());
        // adGameModels is read directly from the activity, so the field must stay visible to this
        // package.
        for (AdGameModel app : settings.adGameModels) {
            assertFalse(app.getAppUrl().equals(flags.packageName));
        }

        View first = apps.getChildAt(0);
        assertEquals("Update Apps", ((TextView) first.findViewById(R.id.tvRowAdName)).getText().toString());
        first.findViewById(R.id.cvRow).performClick();
        // Tapping a card opens the store page of that app's package.
        assertStorePage("com.coreapps.appupdate", shadowOf(settings).getNextStartedActivity());
    }
}

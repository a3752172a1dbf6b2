/*
 * Follows the onboarding chain: the splash screen with its privacy checkbox, the permissions
 * screen with per-permission rows and Allow or Skip, the language list, and then MainActivity.
 * Each step is checked by the class of the next started activity. Stored preferences decide the
 * route: an accepted policy sends the splash screen straight to main, and a language screen that
 * is not the task root returns instead of going on.
 */
package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantator.myandroid.Activity.LanguageSelectActivity;
import com.lantator.myandroid.Activity.MainActivity;
import com.lantator.myandroid.Activity.PermissionsActivity;
import com.lantator.myandroid.Activity.SplashScreenActivity;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.Models.Enums;
import com.lantator.myandroid.Services.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Takes the next started intent out of Robolectric's queue, so a second call sees the one
     * after it. When nothing was started the result is null and this throws NullPointerException.
     */
    private static String startedBy(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashGoesToPermissionsOnceThePolicyIsAccepted() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The checkbox click itself stores the agreement, before Let's start is pressed.
        splash.findViewById(R.id.privacy_policy_checkbox).performClick();
        assertTrue(PreferenceUtil.getBoolean(PreferencesKeys.IS_AGREE_PRIVACY_POLICY, false));
        splash.findViewById(R.id.btnLetsStart).performClick();
        assertEquals(PermissionsActivity.class.getName(), startedBy(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLaterLaunchGoesStraightToMain() {
        // With the agreement already stored, the splash screen moves on during setup, with no
        // click.
        PreferenceUtil.commitBoolean(PreferencesKeys.IS_AGREE_PRIVACY_POLICY, true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), startedBy(splash));
    }

    @Test
    public void permissionRowsShowTheirStateAndLeadToTheLanguages() {
        // Granted before the screen is built, so the camera row shows it as allowed from the
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertEquals("Allowed", permissions.findViewById(R.id.icCameraStatus).getContentDescription());
        assertEquals("Not allowed", permissions.findViewById(R.id.icLocationStatus).getContentDescription());

        // never asked: the row asks; denied with no rationale left: it sends to the app's settings
        permissions.findViewById(R.id.rowLocation).performClick();
        // The location row asks for more than one permission; fine location is the second.
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[1]);
        // Cleared so that the next started intent read below is the settings one, not the recorded
        // permission request.
        shadowOf(permissions).clearNextStartedActivities();
        // The result is delivered to the callback by hand, both permissions refused, as the dialog
        // would report it.
        permissions.onRequestPermissionsResult(1102, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        permissions.findViewById(R.id.rowLocation).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(permissions).getNextStartedActivity().getAction());

        permissions.findViewById(R.id.btnSkip).performClick();
        assertEquals(LanguageSelectActivity.class.getName(), startedBy(permissions));
    }

    @Test
    public void allowAsksForAllThenGoesOn() {
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        permissions.findViewById(R.id.btnAllow).performClick();
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        // Only containment is checked, so the request may list more permissions than these three.
        assertTrue(java.util.Arrays.asList(asked).containsAll(java.util.Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)));
        // The screen stays until the result arrives.
        assertFalse(permissions.isFinishing());
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every permission comes
        // back granted.
        permissions.onRequestPermissionsResult(1001, asked, new int[asked.length]);
        assertEquals(LanguageSelectActivity.class.getName(), startedBy(permissions));
    }

    @Test
    public void theSavedLanguageIsCheckedAndShown() {
        LanguageSelectActivity languages = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        RecyclerView list = languages.findViewById(R.id.rvLanguages);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, checkOf(list, 2)); // English, the default
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // French
        // Idled so that the adapter's rebind after the click has run before the checks are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, checkOf(list, 3));
        assertEquals(View.INVISIBLE, checkOf(list, 2));

        languages.findViewById(R.id.btnSave).performClick();
        assertEquals("French", PreferenceUtil.getSelectedLanguage().getName());
        // the onboarding goes on to the main screen
        assertEquals(MainActivity.class.getName(), startedBy(languages));
        assertTrue(languages.isFinishing());
    }

    @Test
    public void openedFromSettingsTheLanguageScreenReturns() {
        // The stored code "zh" maps to position 1, and to the name Chinese after saving.
        PreferenceUtil.commitString(Enums.Settings.SelectedLanguage.name(), "zh");
        LanguageSelectActivity languages = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        // Not being the task root marks the screen as opened from elsewhere: save then only
        // finishes, with nothing started.
        shadowOf(languages).setIsTaskRoot(false);
        RecyclerView list = languages.findViewById(R.id.rvLanguages);
        assertEquals(View.VISIBLE, checkOf(list, 1));
        languages.findViewById(R.id.btnSave).performClick();
        assertTrue(languages.isFinishing());
        assertEquals(null, shadowOf(languages).getNextStartedActivity());
        assertEquals("Chinese", PreferenceUtil.getSelectedLanguage().getName());
    }

    /**
     * A holder exists only for a laid-out position, so a position off screen gives
     * NullPointerException.
     */
    private static int checkOf(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivCheck).getVisibility();
    }
}

/*
 * Drives MainActivity through Robolectric: the card grid and the cards it lists, the drawer header
 * filled from stored preferences, the back button's drawer-then-exit-dialog sequence, and the
 * banner counter that triggers an interstitial. Preferences written before start shape what the
 * activity builds. The main looper is idled after each step so that posted layout and ad work has
 * run before the asserts.
 */
package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.lantator.myandroid.Activity.BatteryActivity;
import com.lantator.myandroid.Activity.MainActivity;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.Models.Enums;
import com.lantator.myandroid.Models.MainCardModel;
import com.lantator.myandroid.Services.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs create, start and resume; the idle then runs what the activity posted, such as
     * the grid's layout.
     */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The card of the given kind, laid out in the grid. */
    private static View card(MainActivity main, Enums.MainCards kind) {
        GridView grid = main.findViewById(R.id.cardGridView);
        // The grid only has children for its laid-out rows, and child i shows adapter position
        // getFirstVisiblePosition() + i. So a card that is scrolled out of view and a card that
        // was filtered out both give null.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((MainCardModel) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i)).getConstants() == kind) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theGridShowsTheCardsLeftOnAndACardOpensItsScreen() {
        // Stored before start, so the activity builds its list with the data usage card switched
        // off.
        PreferenceUtil.commitBoolean(Enums.EditMainCards.EDIT_DATA_USAGE.name(), false);
        MainActivity main = start();
        GridView grid = main.findViewById(R.id.cardGridView);
        assertEquals(17, grid.getCount()); // 18 cards without the promotions, one switched off
        View location = card(main, Enums.MainCards.LOCATION);
        assertEquals("Location", ((TextView) location.findViewById(R.id.tvRowName)).getText().toString());
        // Null here because the card is not in the adapter at all, as the count of 17 confirms.
        assertNull(card(main, Enums.MainCards.DATA_USAGE));

        // Scrolling brings position 8 into the laid-out rows, and the idle performs that layout;
        // without it card() would not find the battery card.
        grid.setSelection(8); // the battery card
        shadowOf(Looper.getMainLooper()).idle();
        card(main, Enums.MainCards.BATTERY_STATUS).findViewById(R.id.btnRowDetail).performClick();
        assertEquals(BatteryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // a card once opened loses its "new" label
        assertEquals(View.GONE, PreferenceUtil.getInt(Enums.MainCards.BATTERY_STATUS.name(), View.VISIBLE));
    }

    @Test
    public void theCameraCardFirstAsksForTheCamera() {
        MainActivity main = start();
        grid(main).setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        card(main, Enums.MainCards.CAMERA).findViewById(R.id.btnRowDetail).performClick();
        // The camera card opens no screen at first: it requests CAMERA, which Robolectric records
        // both as the last request and as a started intent with ACTION_REQUEST_PERMISSIONS.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void theDrawerHeaderShowsWhatOtherScreensSaved() {
        View header = ((com.google.android.material.navigation.NavigationView) start().findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("-\n-", ((TextView) header.findViewById(R.id.tvHeaderAndroidVersion)).getText().toString());
        assertEquals("-", ((TextView) header.findViewById(R.id.tvHeaderPhoneName)).getText().toString());

        PreferenceUtil.commitString(PreferencesKeys.RELEASE_VERSION, "15");
        PreferenceUtil.commitString(PreferencesKeys.NAME_VERSION, "Vanilla Ice Cream");
        PreferenceUtil.commitString(PreferencesKeys.OPERATOR_NAME, "Carrier One");
        PreferenceUtil.commitString(PreferencesKeys.DEVICE_NAME, "Google Pixel 9");
        // A fresh activity is built so that the header is read again from the values stored just
        // above.
        header = ((com.google.android.material.navigation.NavigationView) start().findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("15\nVanilla Ice Cream", ((TextView) header.findViewById(R.id.tvHeaderAndroidVersion)).getText().toString());
        assertEquals("Carrier One", ((TextView) header.findViewById(R.id.tvHeaderSignal)).getText().toString());
        assertEquals("Google Pixel 9", ((TextView) header.findViewById(R.id.tvHeaderPhoneName)).getText().toString());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExiting() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so it is open at once; the first back press must then close it
        // rather than show the exit dialog.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // 30 frames of 20 ms, 600 ms in all. Each frame advances the clock and then lets the
        // drawer move its scroller.
        for (int frame = 0; frame < 30; frame++) { // the frames of the drawer's closing, which the host draws
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Idled so the dialog's ad view gets its child before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((TemplateView) exit.findViewById(R.id.nativeAd)).getChildCount()); // the cached native ad
        exit.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(exit.isShowing());
        // Cancel only dismisses the dialog; the activity keeps running, and the next back press
        // shows the dialog again.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyTenthAdViewAlsoShowsAnInterstitial() {
        // The counter starts at 8. Setup's resume raises it to 9 and adds the banner, and the next
        // resume resets it to 0 and loads one more interstitial.
        PreferenceUtil.commitInt(Enums.SPKeys.AdViewCounter.toString(), 8);
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout adView = controller.get().findViewById(R.id.adView);
        assertTrue(adView.getChildAt(0) instanceof AdView);
        assertEquals(9, PreferenceUtil.getInt(Enums.SPKeys.AdViewCounter.toString(), 0));
        // Counted now, so that the final assert sees only the interstitial from the second resume.
        int shown = interstitials(); // the exit ad, shown at start

        // Only pause and resume are replayed, on the same activity, so the counter moves exactly
        // once more.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PreferenceUtil.getInt(Enums.SPKeys.AdViewCounter.toString(), -1));
        assertEquals(shown + 1, interstitials());
    }

    /**
     * Counts the AdInterstitial log lines that report a successful load, so the count depends on
     * that exact message text.
     */
    private static int interstitials() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdInterstitial")) {
            if (item.msg.contains("loaded successfully")) n++;
        }
        return n;
    }

    private static GridView grid(MainActivity main) {
        return main.findViewById(R.id.cardGridView);
    }
}

/*
 * Opens AndroidVersionActivity as a device of a given API level by overwriting
 * Build.VERSION.SDK_INT and the release string. The tests check the codename, version text, logo,
 * highlight lines, drawer-header text, and the share and docs intents. The helpers read which
 * highlight rows are visible and which drawable resource the logo came from. The last test sweeps
 * every level from 23 to 37, so a wrong entry in the activity's level table shows up at a known
 * index.
 */
package com.lantator.myandroid;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantator.myandroid.Activity.AndroidVersionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidVersionActivityTest {

    /**
     * Only rows left VISIBLE count, so the size checks of 3 require that all three highlights are
     * shown.
     */
    private static List<String> highlights(AndroidVersionActivity a) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.feat1, R.id.feat2, R.id.feat3}) {
            if (a.findViewById(id).getVisibility() == View.VISIBLE) shown.add(text(a, id));
        }
        return shown;
    }

    private static int logo(AndroidVersionActivity a) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so logos are
        // compared as R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(R.id.ivVersionLogo)).getDrawable()).getCreatedFromResId();
    }

    /** The screen as a device of this API level opens it. */
    private static AndroidVersionActivity at(int sdk, String release) {
        // SDK_INT is a static final field, so it is written by reflection, and it is set before
        // setup so the activity reads the new level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // The release string is set apart from the level; the sweep passes "x" so the codename
        // must come from the level alone.
        ShadowBuild.setVersionRelease(release);
        return Robolectric.buildActivity(AndroidVersionActivity.class).setup().get();
    }

    @Test
    public void showsTheRunningVersionAndSavesItForTheDrawerHeader() {
        AndroidVersionActivity a = at(35, "15");

        assertEquals("Vanilla Ice Cream", text(a, R.id.tvCodeName));
        assertEquals("Android : 15", text(a, R.id.tvVersion));
        assertEquals("API : 35", text(a, R.id.tvSdk));
        assertEquals(R.drawable.ic_android_15, logo(a));
        assertEquals(List.of(a.getResources().getStringArray(R.array.highlights_v35)), highlights(a));
        assertEquals(3, highlights(a).size());

        TextView phone = new TextView(a), operator = new TextView(a), device = new TextView(a);
        // Only the first view is checked: it should hold the release, then the codename on the
        // next line.
        a.SetHeader(phone, operator, device);
        assertEquals("15\nVanilla Ice Cream", phone.getText().toString());
    }

    @Test
    public void shareAndTheDeveloperPageSendTheirIntents() {
        AndroidVersionActivity a = at(33, "13");

        a.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share text joins the codename, the API level and the release in parentheses.
        assertEquals("Tiramisu — API 33 (Android 13)", send.getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.btnDocs).performClick();
        Intent docs = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, docs.getAction());
        assertEquals("https://developer.android.com/about/versions/13", docs.getDataString());
    }

    /** From the app's lowest level (the manifest's minSdkVersion 23) up to one level past the newest case. */
    @Test
    public void eachLevelShowsItsCodenameLogoAndHighlightsAndNewerLevelsFallBackToAlpha() {
        // Index is sdk - 23: 24 and 25 are both Nougat, 31 and 32 Snow Cone, 36 Baklava, and 37,
        // past the newest case, falls back to Alpha.
        String[] expected = {"Marshmallow", "Nougat", "Nougat", "Oreo", "Oreo", "Pie", "Quince Tart",
                "Red Velvet Cake", "Snow Cone", "Snow Cone", "Tiramisu", "Upside Down Cake", "Vanilla Ice Cream",
                "Baklava", "Alpha"};
        String[] shown = new String[expected.length];
        for (int sdk = 23; sdk <= 37; sdk++) {
            AndroidVersionActivity a = at(sdk, "x");
            shown[sdk - 23] = text(a, R.id.tvCodeName);
            assertEquals("level " + sdk, 3, highlights(a).size());
            // Levels 31 and 32 share one highlight array and the Android 12 logo.
            if (sdk == 31 || sdk == 32) {
                assertEquals(List.of(a.getResources().getStringArray(R.array.highlights_v32_31)), highlights(a));
                assertEquals(R.drawable.ic_android_12, logo(a));
            }
            // The fallback level uses the generic highlight array, the generic logo, and a docs
            // link with no version segment.
            if (sdk == 37) {
                assertEquals(List.of(a.getResources().getStringArray(R.array.highlights_v1)), highlights(a));
                assertEquals(R.drawable.ic_android_version, logo(a));
                a.findViewById(R.id.btnDocs).performClick();
                assertEquals("https://developer.android.com/about/versions", shadowOf(a).getNextStartedActivity().getDataString());
            }
        }
        assertArrayEquals(expected, shown);
    }
}

/*
 * Opens ScreenSizeActivity with a chosen configuration and panel dpi, then checks the diagonal,
 * resolution, aspect ratio, dp size and density, and the text the share chooser carries. The open
 * helper sets xdpi and ydpi on the default display before building the activity, so the activity
 * sees them when it is created.
 */
package com.lantator.myandroid.Activity;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantator.myandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class ScreenSizeActivityTest {

    /**
     * The dpi must be set on the shadow display before setup; setting it afterwards would leave
     * the activity's figures unchanged.
     */
    private static ScreenSizeActivity open(float xdpi, float ydpi) {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setXdpi(xdpi);
        display.setYdpi(ydpi);
        return Robolectric.buildActivity(ScreenSizeActivity.class).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void showsTheDiagonalResolutionAspectDpSizeAndDensityAndSharesThem() {
        // 1080 × 2400 px; at 400 dots per inch the panel is 2.7 × 6.0 in.
        ScreenSizeActivity a = open(400f, 400f);

        // sqrt(2.7² + 6.0²) = sqrt(7.29 + 36) = sqrt(43.29) ≈ 6.58 in.
        assertEquals("6.58\"", text(a, R.id.tvInches));
        assertEquals("1080 × 2400 px", text(a, R.id.tvResolution));
        // 2400 / 1080 reduces to 20 / 9.
        assertEquals("20:9", text(a, R.id.tvAspect));
        assertEquals("360 × 800 dp", text(a, R.id.tvDpSize));
        // xxhdpi is 480 dpi, a scale of 3.00, so 360 × 800 dp is the 1080 × 2400 px checked above.
        assertEquals("480 dpi (3.00x)", text(a, R.id.tvDensity));

        a.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Share goes through a chooser, so the send intent with the text sits inside its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Screen size: 6.58\"\nResolution: 1080 × 2400 px\nAspect ratio: 20:9\n"
                + "Size in dp: 360 × 800 dp\nDensity: 480 dpi (3.00x)", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp-xxhdpi")
    public void aLandscapePanelKeepsItsAspectAndMeasuresEachSideByItsOwnDpi() {
        // 2340 × 1080 px: the long side over the short one is 19.5 ninths, whichever way it is
        // held. At 390 × 400 dots per inch the sides are 6.0 × 2.7 in (swapped they would give 6.47").
        ScreenSizeActivity a = open(390f, 400f);
        assertEquals("2340 × 1080 px", text(a, R.id.tvResolution));
        // 2340 / 1080 = 2.1667, which is 19.5 / 9; the long side is always the numerator.
        assertEquals("19.5:9", text(a, R.id.tvAspect));
        // Only 2340 / 390 = 6.0 and 1080 / 400 = 2.7 reproduce the portrait diagonal.
        assertEquals("6.58\"", text(a, R.id.tvInches));
    }
}

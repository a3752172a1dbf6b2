/*
 * Opens ScreenDensityActivity under a 360×640 dp xhdpi configuration and checks each density
 * label. xhdpi is 320 dpi, which is 320 / 160 = 2.00x. So the dp size equals the qualifier sizes,
 * and the smallest width is the 360 side.
 */
package com.lantator.myandroid.Activity;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;


import com.lantator.myandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenDensityActivityTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsTheDisplayDensity() {
        ScreenDensityActivity activity = Robolectric.buildActivity(ScreenDensityActivity.class).setup().get();

        assertEquals("Screen Density", activity.getSupportActionBar().getTitle().toString());
        assertEquals("xhdpi • 2.00x", text(activity, R.id.tvBucketTitle));
        // The ppi estimate and the x/y dpi line both show 320; the test expects them to match the
        // density bucket under this configuration.
        assertEquals("≈ 320 ppi", text(activity, R.id.tvPpi));
        assertEquals("Extra-high density (xhdpi)", text(activity, R.id.tvBucket));
        assertEquals("320 dpi", text(activity, R.id.tvDensityDpi));
        assertEquals("2.00x", text(activity, R.id.tvScale));
        assertEquals("320.0 × 320.0 dpi", text(activity, R.id.tvXYdpi));
        assertEquals("360 × 640 dp", text(activity, R.id.tvDp));
        assertEquals("sw360dp", text(activity, R.id.tvSw));
    }
}

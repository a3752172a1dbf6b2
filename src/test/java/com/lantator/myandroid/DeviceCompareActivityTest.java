/*
 * Opens DeviceCompareActivity with a PhoneModel passed in the intent and checks that each spec of
 * this device sits beside the model's, coloured by which is larger. Robolectric's Build and
 * ActivityManager shadows fix this device's name and memory. The model's core count is copied from
 * the JVM's processor count, so that row always ties. The other tests cover parsing under a locale
 * that uses a decimal comma, and the exceptions a malformed model raises while the activity is
 * being set up.
 */
package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lantator.myandroid.Activity.DeviceCompareActivity;
import com.lantator.myandroid.Models.PhoneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceCompareActivityTest {
    /**
     * Expected text colours: the larger value of a pair, both values of an equal pair, and a
     * smaller or uncompared value.
     */
    private static final int LARGER = Color.parseColor("#FF49A942");
    private static final int TIE = Color.parseColor("#FFEE276B");
    private static final int PLAIN = Color.parseColor("#FF212121");

    /**
     * Every spec is a string that the activity parses. Memory and RAM are shown in GB and the
     * screen size in inches.
     */
    private static PhoneModel model() {
        PhoneModel model = new PhoneModel();
        model.setModel("Other Phone X");
        model.setFrontCamera("8");
        model.setBackCamera("48");
        model.setMemory("100000");
        model.setRam("3");
        model.setScreenDensity("2.75");
        model.setScreenSize("6.1");
        model.setBattery("4000");
        model.setVersion("12");
        model.setScreenDensitySize("1080x2340");
        model.setPpi("420");
        // Equals the core count the screen shows for this device, which makes the processor row a
        // tie.
        model.setNumberOfProcessor(String.valueOf(Runtime.getRuntime().availableProcessors()));
        return model;
    }

    private static DeviceCompareActivity open(PhoneModel model) {
        // The model travels as the "model" extra, so PhoneModel has to be Serializable or
        // Parcelable for this putExtra to compile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceCompareActivity.class).putExtra("model", model);
        // setup() runs create, start and resume. Anything thrown while the views are filled
        // therefore surfaces from this call, which the malformed-model test relies on.
        return Robolectric.buildActivity(DeviceCompareActivity.class, intent).setup().get();
    }

    private static TextView view(DeviceCompareActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void thisDeviceIsShownBesideTheModelColouredByTheLarger() {
        // The displayed name joins the manufacturer, capitalised, with the model.
        ShadowBuild.setManufacturer("google");
        ShadowBuild.setModel("Pixel 7");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB of total memory. It shows as 4.0 GB against the model's 3, so this device takes
        // the larger colour.
        memory.totalMem = 4L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        DeviceCompareActivity screen = open(model());
        assertEquals("Google Pixel 7", view(screen, R.id.tvMyPhoneName).getText().toString());
        assertEquals("Other Phone X", view(screen, R.id.tvDeviceName).getText().toString());
        // this device larger
        assertEquals("4.0 GB", view(screen, R.id.tvMyPhoneRam).getText().toString());
        assertEquals("3.0 GB", view(screen, R.id.tvDeviceRam).getText().toString());
        assertEquals(LARGER, view(screen, R.id.tvMyPhoneRam).getCurrentTextColor());
        assertEquals(PLAIN, view(screen, R.id.tvDeviceRam).getCurrentTextColor());
        // the model larger
        assertEquals("100000.0 GB", view(screen, R.id.tvDeviceMemory).getText().toString());
        assertEquals(LARGER, view(screen, R.id.tvDeviceMemory).getCurrentTextColor());
        assertEquals(PLAIN, view(screen, R.id.tvMyPhoneMemory).getCurrentTextColor());
        // a tie
        String cores = Runtime.getRuntime().availableProcessors() + " cores";
        assertEquals(cores, view(screen, R.id.tvMyPhoneProcessorCount).getText().toString());
        assertEquals(cores, view(screen, R.id.tvDeviceProcessorCount).getText().toString());
        assertEquals(TIE, view(screen, R.id.tvMyPhoneProcessorCount).getCurrentTextColor());
        assertEquals(TIE, view(screen, R.id.tvDeviceProcessorCount).getCurrentTextColor());
        // shown as they are, not compared
        assertEquals(Build.VERSION.RELEASE, view(screen, R.id.tvMyPhoneVersion).getText().toString());
        assertEquals("12", view(screen, R.id.tvDeviceVersion).getText().toString());
        assertEquals("1080x2340", view(screen, R.id.tvDeviceDensitySize).getText().toString());

        // Runs queued main-thread work first; the ad view is in its container only after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((LinearLayout) screen.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void thisDevicesValuesFormattedWithADecimalCommaStillCompare() {
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma. The finally block restores the previous
        // default so other tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            DeviceCompareActivity screen = open(model());
            // getScreenSize formats this device's size with the default locale, so here it
            // contains a comma.
            String size = screen.getScreenSize();
            assertTrue(size, size.contains(","));
            // The shown size has its comma turned back into a point and still compares. The
            // model's 6.1 inches wins the larger colour.
            assertEquals(size.replace(',', '.') + " inc", view(screen, R.id.tvMyPhoneScreenSize).getText().toString());
            assertEquals(LARGER, view(screen, R.id.tvDeviceScreenSize).getCurrentTextColor());
            // PPI shows digits, a point and one decimal even under this locale.
            assertTrue(view(screen, R.id.tvMyPhonePPI).getText().toString().matches("\\d+\\.\\d ppi"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aMalformedModelMakesTheScreenThrowWhileOpening() {
        // The model's strings are parsed strictly. A comma decimal in a camera value and a
        // fractional core count both throw NumberFormatException out of setup.
        PhoneModel commaDecimal = model();
        commaDecimal.setFrontCamera("12,5");
        assertThrows(NumberFormatException.class, () -> open(commaDecimal));
        PhoneModel fractionalCores = model();
        fractionalCores.setNumberOfProcessor("8.0");
        assertThrows(NumberFormatException.class, () -> open(fractionalCores));
    }
}

/*
 * Registers three sensors with the SensorManager shadow before each test, opens
 * SensorsManagerActivity, and reads its RecyclerView rows and its stats bar. The add helper sets
 * fields the Sensor API has no setters for by reflection. The row helpers run pending main-looper
 * work and a measure and layout pass before each lookup, because RecyclerView only has view
 * holders for laid-out positions. One test checks every row label and the summary chips. The other
 * types queries into the search box and compares the names that remain listed.
 */
package com.lantator.myandroid.Activity;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantator.myandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorsManagerActivityTest {
    @Before
    public void addSensors() {
        // flags: reporting mode in bits 1-3 (0 continuous, 1 on change), wake-up 1, dynamic 0x20
        add(Sensor.TYPE_ACCELEROMETER, "BMI160 Accelerometer", "Bosch", 0.5f, 78.4f, 0.0024f, 0);
        // (1 << 1) | 1 = 3: on-change reporting plus wake-up; the accelerometer's 0 means
        // continuous and neither wake-up nor dynamic.
        add(Sensor.TYPE_PROXIMITY, "TMD2725 Proximity", "ams AG", 1.5f, 5f, 1f, (1 << 1) | 1);
        // (1 << 1) | 0x20 = 0x22: on-change plus dynamic, without wake-up.
        add(Sensor.TYPE_STEP_COUNTER, "SC-01", "Google", 1f, 1000f, 1f, (1 << 1) | 0x20);
    }

    @Test
    public void listsEverySensorWithItsSummary() {
        SensorsManagerActivity activity = Robolectric.buildActivity(SensorsManagerActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rvSensors);
        // One row for each added sensor.
        assertEquals(3, rv.getAdapter().getItemCount());

        View accel = row(rv, "BMI160 Accelerometer");
        assertEquals("BMI160 Accelerometer", text(accel, R.id.tvName));
        assertEquals("Bosch", text(accel, R.id.tvVendor));
        // The version shown is the 1 that add writes into mVersion for every sensor.
        assertEquals("accelerometer  •  v1", text(accel, R.id.tvType));
        assertEquals("Güç: 0.5 mA", text(accel, R.id.tvPower));
        // Power, range and resolution use the app's own labels: range is printed with two
        // decimals, 78.4 becoming 78.40, while resolution keeps four.
        assertEquals("Aralık: 78.40", text(accel, R.id.tvRange));
        assertEquals("Çöz.: 0.0024", text(accel, R.id.tvResolution));
        assertEquals("Mode: Continuous", text(accel, R.id.tvReporting));
        assertEquals(View.GONE, accel.findViewById(R.id.chipWake).getVisibility());
        View proximity = row(rv, "TMD2725 Proximity");
        assertEquals("Mode: On change", text(proximity, R.id.tvReporting));
        assertEquals(View.VISIBLE, proximity.findViewById(R.id.chipWake).getVisibility());
        assertEquals(View.GONE, proximity.findViewById(R.id.chipDynamic).getVisibility());
        assertEquals(View.VISIBLE, row(rv, "SC-01").findViewById(R.id.chipDynamic).getVisibility());

        LinearLayout stats = activity.findViewById(R.id.statsBar);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < stats.getChildCount(); i++) chips.add(((TextView) stats.getChildAt(i)).getText().toString());
        // Average power is (0.5 + 1.5 + 1) / 3 = 1.0 mA. Wake-up counts only the proximity sensor
        // and dynamic only the step counter. The accelerometer is the one continuous sensor and
        // the other two are on change, so the one-shot and trigger counts stay 0.
        assertEquals(List.of("Total: 3", "Types: 3", "Avg power: 1.0 mA", "Wake-up: 1", "Dynamic: 1",
                "Continuous: 1", "On change: 2", "One shot: 0", "Trigger: 0"), chips);
    }

    @Test
    public void searchFiltersByNameVendorOrTypeIgnoringCase() {
        SensorsManagerActivity activity = Robolectric.buildActivity(SensorsManagerActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rvSensors);
        EditText search = activity.findViewById(R.id.etSearch);

        // Mixed case still finds the proximity sensor, so the match ignores case.
        search.setText("proxIMITY");
        assertEquals(List.of("TMD2725 Proximity"), names(rv));
        search.setText("bosch");
        assertEquals(List.of("BMI160 Accelerometer"), names(rv));
        // No name or vendor contains this query, so the match must come from the sensor's type.
        search.setText("step counter");
        assertEquals(List.of("SC-01"), names(rv));
        search.setText("gyro");
        assertEquals(List.of(), names(rv));
        // Clearing the query brings back every sensor.
        search.setText("");
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    private static void add(int type, String name, String vendor, float power, float range, float resolution, int flags) {
        Sensor s = ShadowSensor.newInstance(type);
        shadowOf(s).setName(name);
        shadowOf(s).setMaximumRange(range);
        // Vendor, version, power, resolution and flags are private fields of Sensor with no public
        // setters, so they are written by field name.
        ReflectionHelpers.setField(s, "mVendor", vendor);
        ReflectionHelpers.setField(s, "mVersion", 1);
        ReflectionHelpers.setField(s, "mPower", power);
        ReflectionHelpers.setField(s, "mResolution", resolution);
        ReflectionHelpers.setField(s, "mFlags", flags);
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(s);
    }

    /**
     * Idling the main looper applies adapter updates still queued, such as a filter after a text
     * change. findViewHolderForAdapterPosition only finds bound rows, so the list is measured and
     * laid out first. The 5000 px height is enough for all three rows to be bound.
     */
    private static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Linear search by the tvName text; throws AssertionError naming the row, so a missing sensor
     * fails with a clear message rather than a null.
     */
    private static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (text(row(rv, i), R.id.tvName).equals(name)) return row(rv, i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Names in adapter order, so a search can be checked against an exact list, including an empty
     * one.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) names.add(text(row(rv, i), R.id.tvName));
        return names;
    }
}

/*
 * Sends a sticky ACTION_BATTERY_CHANGED broadcast with a chosen level, scale and temperature, then
 * opens BatteryActivity and checks the capacity, percentage, level icon and temperature text.
 * Icons are compared by the mipmap id their background drawable came from. The tests also cover a
 * battery intent with no level, and the menu entry that opens power usage.
 */
package com.lantator.myandroid;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.Activity.BatteryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {

    /** The battery intent the system keeps sticky, and the screen as it then opens. */
    private static BatteryActivity withBattery(int level, int scale, int tenthsOfDegree) {
        // Sent before the activity is built so the values are already there when the screen opens.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
        return Robolectric.buildActivity(BatteryActivity.class).setup().get();
    }

    private static int levelIcon(BatteryActivity a) {
        ImageView icon = a.findViewById(R.id.ivBatteryLevel);
        // 0 stands for no background, so a missing icon fails the equality checks with a plain
        // number.
        return icon.getBackground() == null ? 0 : shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsCapacityLevelWithItsIconAndTemperatureAndTheMenuOpensPowerUsage() {
        BatteryActivity a = withBattery(45, 100, 312);

        // Capacity depends on the device profile, so only the form is checked: a positive number
        // with decimals followed by mAh.
        assertTrue(text(a, R.id.tvBatteryCapacity), text(a, R.id.tvBatteryCapacity).matches("[1-9][0-9]*\\.[0-9]+ mAh"));
        assertEquals("45.0 %", text(a, R.id.tvBatteryLevel));
        assertEquals(R.mipmap.ic_battery_2, levelIcon(a));
        // The temperature extra is in tenths of a degree: 312 gives 31.2 °C.
        assertEquals("31.2 °C", text(a, R.id.tvBatteryTemp));

        // Runs pending main-looper work so the toolbar menu is in place before the item is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void levelIconsFollowThePercentageOfTheScale() {
        // The icon follows level / scale, not the raw level: 5/100 is 5 % and gives icon 0, while
        // 3/4 is 75 % and gives icon 3. 99 % still gives icon 4, and only a full 100 % reaches
        // icon 5.
        assertEquals(R.mipmap.ic_battery_0, levelIcon(withBattery(5, 100, 250)));
        assertEquals(R.mipmap.ic_battery_3, levelIcon(withBattery(3, 4, 250)));
        assertEquals("75.0 %", text(withBattery(3, 4, 250), R.id.tvBatteryLevel));
        assertEquals(R.mipmap.ic_battery_4, levelIcon(withBattery(99, 100, 250)));
        assertEquals(R.mipmap.ic_battery_5, levelIcon(withBattery(100, 100, 250)));
    }

    @Test
    public void aBatteryIntentWithoutLevelLeavesLevelAndIconEmpty() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        BatteryActivity a = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        // With no level extra, the level text stays empty and no icon is set, yet the capacity is
        // still shown.
        assertEquals("", text(a, R.id.tvBatteryLevel));
        assertNull(a.findViewById(R.id.ivBatteryLevel).getBackground());
        assertTrue(text(a, R.id.tvBatteryCapacity).endsWith(" mAh"));
    }
}

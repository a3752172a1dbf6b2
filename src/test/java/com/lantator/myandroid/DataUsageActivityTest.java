/*
 * Drives DataUsageActivity against a fake system network stats service that is registered before
 * each test. The screen's Wi-Fi and mobile totals come from the bytes map, and every query range
 * it asks for lands in the asked map. The first test grants usage access and moves through the
 * today, week and month tabs, checking formatted sizes, the donut's stored values and where each
 * range starts. The second test leaves access at its default and checks that the screen only
 * offers the settings page. The maps are filled before the activity is built or a tab is clicked,
 * because the session reads them at query time.
 */
package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lantator.myandroid.Activity.DataUsageActivity;
import com.lantator.myandroid.View.DonutUsageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataUsageActivityTest {
    /**
     * A binary megabyte, 1,048,576 bytes. The size labels asserted below expect 1024-based units,
     * so 1536 MB reads as 1.5 GB.
     */
    private static final long MB = 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();
    /** The device's traffic per match rule (Wi-Fi, mobile), and the last range asked for each. */
    private final Map<Integer, Long> bytes = new HashMap<>();
    /**
     * Stays empty while no query is made, which the no-access test relies on.
     */
    private final Map<Integer, long[]> asked = new HashMap<>();

    /** The system's network stats service, as the platform's NetworkStatsManager talks to it. */
    @Before
    public void networkStats() {
        // Every summary query gets two app entries. The first carries the whole total, split as a
        // quarter received and the rest sent; the second has zero traffic. The screen must
        // therefore sum received and sent bytes across entries. For 512 MB that is 128 MB plus 384
        // MB, and subtracting total / 4 keeps the sum exact even when the total is not divisible
        // by 4.
        INetworkStatsSession session = new INetworkStatsSession.Default() {
            @Override
            public NetworkStats getSummaryForAllUid(NetworkTemplate t, long start, long end, boolean tags) {
                // Recorded before answering, so the test can check which range the screen
                // requested for each network kind.
                asked.put(t.getMatchRule(), new long[]{start, end});
                long total = bytes.getOrDefault(t.getMatchRule(), 0L);
                return new NetworkStats(0, 2).insertEntry("if0", 10001, 0, 0, total / 4, 1, total - total / 4, 1, 0)
                        .insertEntry("if0", 10002, 0, 0, 0, 0, 0, 0, 0);
            }
        };
        // Registered under the service name in @Before. Any NetworkStatsManager obtained
        // afterwards, including the activity's, then opens this session. Only the usage-stats
        // session method is overridden.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                new INetworkStatsService.Default() {
                    @Override
                    public INetworkStatsSession openSessionForUsageStats(int flags, String pkg) {
                        return session;
                    }
                });
    }

    /**
     * Sets the usage-stats app-op for this app's uid and package. The two tests use it to show the
     * screen with and without access.
     */
    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Joins a value view and its unit view with a space, so "1.5" and "GB" give "1.5 GB".
     */
    private static String shown(DataUsageActivity a, int value, int unit) {
        return ((TextView) a.findViewById(value)).getText() + " " + ((TextView) a.findViewById(unit)).getText();
    }

    @Test
    public void withUsageAccessShowsWifiAndMobileTotalsForEachRange() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // 1536 MB of Wi-Fi and 512 MB of mobile show as 1.5 GB and 512 MB. Their total of 2048 MB
        // shows as 2 GB, so whole numbers drop the decimal.
        bytes.put(NetworkTemplate.MATCH_WIFI, 1536 * MB);
        bytes.put(NetworkTemplate.MATCH_MOBILE, 512 * MB);
        DataUsageActivity a = Robolectric.buildActivity(DataUsageActivity.class).setup().get();

        assertEquals(View.VISIBLE, a.findViewById(R.id.usageView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.permissionView).getVisibility());
        assertEquals("1.5 GB", shown(a, R.id.tvWifi, R.id.tvWifiUnit));
        assertEquals("512 MB", shown(a, R.id.tvCell, R.id.tvCellUnit));
        assertEquals("2 GB", shown(a, R.id.tvTotal, R.id.tvTotalUnit));
        DonutUsageView donut = a.findViewById(R.id.donut);
        // The donut keeps raw byte counts in its fields, read here by reflection.
        assertEquals(1536 * MB, (long) ReflectionHelpers.getField(donut, "wifi"));
        assertEquals(512 * MB, (long) ReflectionHelpers.getField(donut, "cell"));
        // The today tab's range starts at local midnight of the current day.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), asked.get(NetworkTemplate.MATCH_MOBILE)[0]);

        // For the week, 300 KB of Wi-Fi and nothing on mobile. Below a megabyte the label switches
        // to KB, and zero reads as 0 B.
        bytes.put(NetworkTemplate.MATCH_WIFI, 300 * 1024L);
        bytes.put(NetworkTemplate.MATCH_MOBILE, 0L);
        a.findViewById(R.id.tabWeek).performClick();
        long[] week = asked.get(NetworkTemplate.MATCH_WIFI);
        // The week range spans seven days. The hour of tolerance lets a daylight-saving change
        // inside the week still pass.
        assertEquals(7 * 24 * 3600_000L, week[1] - week[0], 3600_000L);
        assertEquals("300 KB", shown(a, R.id.tvWifi, R.id.tvWifiUnit));
        assertEquals("0 B", shown(a, R.id.tvCell, R.id.tvCellUnit));
        // The chosen tab is fully opaque and the others dim to 0.6.
        assertEquals(1f, a.findViewById(R.id.tabWeek).getAlpha(), 0);
        assertEquals(0.6f, a.findViewById(R.id.tabToday).getAlpha(), 0);

        a.findViewById(R.id.tabMonth).performClick();
        // The month range starts at midnight on the first day of the current month.
        midnight.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(midnight.getTimeInMillis(), asked.get(NetworkTemplate.MATCH_WIFI)[0]);
        // Only the note's prefix is checked, because the rest depends on today's date.
        assertTrue(((TextView) a.findViewById(R.id.tvNote)).getText().toString().startsWith("Usage for "));
    }

    @Test
    public void withoutUsageAccessLeadsToTheUsageAccessSettings() {
        // MODE_DEFAULT is treated as no access here.
        usageAccess(AppOpsManager.MODE_DEFAULT);
        DataUsageActivity a = Robolectric.buildActivity(DataUsageActivity.class).setup().get();

        assertEquals(View.VISIBLE, a.findViewById(R.id.permissionView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.usageView).getVisibility());
        // No query reached the stats service, so totals are never fetched without access.
        assertTrue(asked.isEmpty());
        a.findViewById(R.id.btnOpenSettings).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }
}

/*
 * Seeds the ActivityManager shadow with fixed memory figures, opens RamActivity, and compares each
 * memory field and the progress bar with values derived from those figures. It then changes the
 * figures and checks that the Refresh button reads them again. The text and waitUntil helpers come
 * from MemoryActivityTest.
 */
package com.lantator.myandroid.Activity;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static com.lantator.myandroid.Activity.MemoryActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.ProgressBar;

import com.lantator.myandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RamActivityTest {
    /**
     * A long shift, so 4 * GB is computed in long; in int arithmetic 4 × 2^30 would overflow.
     */
    private static final long GB = 1L << 30;

    @Test
    public void showsMemoryInfoAndTheAppHeap() throws Exception {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Set before the activity is built so setup sees it. With 4 GB total and 3 GB available,
        // used is 1 GB, which gives the 25 % used and 75 % free asserted below.
        shadowOf(am).setMemoryInfo(memoryInfo(4 * GB, 3 * GB, true));
        RamActivity activity = Robolectric.buildActivity(RamActivity.class).setup().get();

        assertEquals("4 GB", text(activity, R.id.tvTotalRam));
        assertEquals("3 GB", text(activity, R.id.textFreeRam));
        assertEquals("1 GB", text(activity, R.id.tvUsed));
        assertEquals("3 GB", text(activity, R.id.tvFreeSmall));
        assertEquals("3 GB", text(activity, R.id.tvAvail));
        assertEquals("25 %", text(activity, R.id.tvPercentUsed));
        assertEquals("75 %", text(activity, R.id.tvPercentFree));
        // The threshold is always memoryInfo's 256L << 20 bytes, which is 256 MB.
        assertEquals("256 MB", text(activity, R.id.tvThreshold));
        assertEquals("Yes", text(activity, R.id.tvLowMem));
        ActivityManager screenAm = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Memory classes are not seeded, so the expected text comes from the same service the
        // activity reads.
        assertEquals(screenAm.getMemoryClass() + " MB", text(activity, R.id.tvMemClass));
        assertEquals(screenAm.getLargeMemoryClass() + " MB", text(activity, R.id.tvLargeMemClass));
        // Heap figures depend on the JVM running the test, so only the unit suffix is checked.
        assertTrue(text(activity, R.id.tvAppHeapMax).endsWith("B"));
        assertTrue(text(activity, R.id.tvAppHeapUsed).endsWith("B"));
        ProgressBar bar = activity.findViewById(R.id.ramCustomProgress);
        // Progress is awaited instead of read at once, because the bar may reach its value after
        // the text fields are set.
        waitUntil(() -> bar.getProgress() == 25);
        assertEquals("25%", text(activity, R.id.ramProgressDisplay));
        assertEquals("75%", text(activity, R.id.ramFreeSpace));

        // Refresh reads the memory info again.
        shadowOf(am).setMemoryInfo(memoryInfo(4 * GB, 2 * GB, false));
        activity.findViewById(R.id.btnRefreshRam).performClick();
        assertEquals("2 GB", text(activity, R.id.tvAvail));
        assertEquals("No", text(activity, R.id.tvLowMem));
        // 2 GB available of 4 GB gives 50 % used, so the bar must move from 25 to 50 after the
        // refresh.
        waitUntil(() -> bar.getProgress() == 50);
    }

    private static ActivityManager.MemoryInfo memoryInfo(long total, long avail, boolean low) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = total;
        mi.availMem = avail;
        // Fixed at 256 MB, whatever total and availability a test passes.
        mi.threshold = 256L << 20;
        mi.lowMemory = low;
        return mi;
    }
}

/*
 * Robolectric tests of MemoryActivity's storage screen. Block counts registered with ShadowStatFs,
 * for the data directory and for an optional SD card volume, decide the totals, free space and
 * percentages it shows. A subclass hands the activity a second external files dir that stands for
 * the card, and ShadowEnvironment sets that dir's mount state. The progress bars fill in the
 * background, so waitUntil polls the main looper until a condition has held for a while. The other
 * activity tests share the text helpers and waitUntil.
 */
package com.lantator.myandroid.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantator.myandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTest {
    /** Robolectric offers one external files dir; this screen stands for a device with a second volume, an SD card. */
    public static class WithSdCard extends MemoryActivity {
        /**
         * Static because Robolectric builds the activity from its class; each test sets it before
         * building.
         */
        static File sd;

        @Override
        public File[] getExternalFilesDirs(String type) {
            // The first entry is Robolectric's external files dir and the second is the card's
            // files dir.
            return new File[]{super.getExternalFilesDir(type), sd};
        }
    }

    @Test
    public void showsInternalStorageAndNoSdCard() throws Exception {
        // 1,000,000 blocks of 4096 bytes, 900,000 of them available: 10 % used
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 900_000, 900_000);
        MemoryActivity activity = Robolectric.buildActivity(MemoryActivity.class).setup().get();

        // 1,000,000 × 4096 = 4,096,000,000 bytes, and divided by 1024³ that is about 3.81, shown
        // as 3.8 GB. Free space is 3,686,400,000 bytes, about 3.43, shown as 3.4 GB.
        assertEquals("Total: 3.8 GB", text(activity, R.id.textTotalInternal));
        assertEquals("Free: 3.4 GB", text(activity, R.id.textFreeInternal));
        // The percentage text is only waited for, since it appears as the bar fills; the totals
        // are already set after setup.
        waitUntil(() -> text(activity, R.id.internalProgressDisplay).equals("10%"));
        assertEquals("90%", text(activity, R.id.internalFreeSpace));
        assertEquals(10, ((ProgressBar) activity.findViewById(R.id.internalCustomProgress)).getProgress());

        assertEquals(View.GONE, activity.findViewById(R.id.lySdCard).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardSdMissing).getVisibility());
        assertEquals("No SD card inserted.", text(activity, R.id.tvSdMissingMsg));

        // The settings menu item must open the internal storage settings.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void sdCardShowsItsSpaceOnlyWhenMounted() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 900_000, 900_000);
        // The volume root lies under a dir that Robolectric adds, and the app's files dir lies
        // deeper below it; the stats are registered for the root.
        File root = new File(ShadowEnvironment.addExternalDir("sd"), "1234-ABCD");
        WithSdCard.sd = new File(root, "Android/data/com.lantator.myandroid/files");
        // 512,000 blocks (2 GB), 384,000 available: 25 % used
        ShadowStatFs.registerStats(root, 512_000, 384_000, 384_000);

        ShadowEnvironment.setExternalStorageState(WithSdCard.sd, Environment.MEDIA_MOUNTED);
        MemoryActivity mounted = Robolectric.buildActivity(WithSdCard.class).setup().get();
        assertEquals(View.VISIBLE, mounted.findViewById(R.id.lySdCard).getVisibility());
        assertEquals(View.GONE, mounted.findViewById(R.id.cardSdMissing).getVisibility());
        // 512,000 × 4096 = 2,097,152,000 bytes, about 1.95 GB, which rounds to 2.0 and shows as "2
        // GB" with no trailing zero. Free space is 1,572,864,000 bytes, about 1.46, shown as 1.5
        // GB.
        assertEquals("Total: 2 GB", text(mounted, R.id.textTotalExternal));
        assertEquals("Free: 1.5 GB", text(mounted, R.id.textFreeExternal));
        assertEquals("Mounted", text(mounted, R.id.tvSdStatus));
        // The path shown is the volume root, not the files dir handed to the activity.
        assertEquals("Path: " + root.getPath(), text(mounted, R.id.tvSdPath));
        // The SD card's bar starts once the internal one has reached its value, and only once, even when
        // the main thread shows all of the internal bar's steps at one go.
        Thread.sleep(1000);
        ProgressBar sdBar = mounted.findViewById(R.id.externalCustomProgress);
        // The previous reading is held in an array so the lambda can update it.
        int[] last = {0};
        waitUntil(() -> {
            // Any drop in the bar's progress means its fill started over.
            assertTrue("the SD card's bar started over", sdBar.getProgress() >= last[0]);
            last[0] = sdBar.getProgress();
            return last[0] == 25;
        });
        assertEquals("25%", text(mounted, R.id.externalProgressDisplay));
        assertEquals("75%", text(mounted, R.id.externalFreeSpace));

        ShadowEnvironment.setExternalStorageState(WithSdCard.sd, Environment.MEDIA_UNMOUNTED);
        // The same dir set to unmounted replaces the missing-card message with a second one.
        MemoryActivity unmounted = Robolectric.buildActivity(WithSdCard.class).setup().get();
        assertEquals(View.GONE, unmounted.findViewById(R.id.lySdCard).getVisibility());
        assertEquals("An SD card was detected but is not mounted.", text(unmounted, R.id.tvSdMissingMsg));
    }

    @Test
    public void formatSizeUsesBinaryUnitsWithOneDecimal() {
        assertEquals("0 B", MemoryActivity.formatSize(0));
        // Negative sizes show as zero.
        assertEquals("0 B", MemoryActivity.formatSize(-5));
        // Below 1024 the value stays in bytes, with a grouping comma.
        assertEquals("1,023 B", MemoryActivity.formatSize(1023));
        assertEquals("1 KB", MemoryActivity.formatSize(1024));
        assertEquals("1.5 KB", MemoryActivity.formatSize(1536));
        // 5,000,000,000 / 1024³ is about 4.66, shown as 4.7 GB.
        assertEquals("4.7 GB", MemoryActivity.formatSize(5_000_000_000L));
        // TB is the largest unit
        assertEquals("2,048 TB", MemoryActivity.formatSize(2048L << 40));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as above but inside a row view, such as one SIM row.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The bars are filled by AsyncTasks on a background thread that post to the main looper; after the
     * condition holds, a few more rounds let the tasks finish, so nothing posts into the next test.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 800 rounds of 25 ms, about 20 seconds. settled counts the rounds in a row
        // on which the condition held and drops to zero on any miss, so the loop ends after 12
        // true rounds in a row. On a timeout it returns silently and leaves the caller's next
        // assertion to fail.
        for (int i = 0, settled = 0; i < 800 && settled < 12; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            settled = done.getAsBoolean() ? settled + 1 : 0;
        }
    }
}

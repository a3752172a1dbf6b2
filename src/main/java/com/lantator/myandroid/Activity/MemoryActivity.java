/*
 * Shows how full the device's internal storage and a secondary external storage directory are, as
 * text and as two animated progress bars. onCreate first measures both volumes with StatFs in
 * getTotalsAndAvailables, which fills the static size fields and the used-percentage fields. It
 * then writes the labels and picks the SD card panel or the missing-card panel from
 * getRemovableSdInfo. startBars runs the internal bar animation, and that task starts the external
 * one when it reaches its target, so the bars fill one after the other. The menu and back arrow
 * open system storage settings or close the screen.
 */
package com.lantator.myandroid.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Objects;

public class MemoryActivity extends BaseActivity {
    /**
     * Byte counts filled by getTotalsAndAvailables. Being static and public, they hold the last
     * measurement made by any instance of this screen. The external values are 0 when no secondary
     * directory exists.
     */
    public static long totalInternal, avaibleInternal, totalExternal, avaibleExternal;
    /**
     * Free space as a percentage of the total, before rounding. calValExternal is only updated
     * when an external total is known.
     */
    public static double calValInternal, calValExternal;
    /**
     * Used percentages, from 0 to 100, that the two animation tasks count up to.
     */
    public int perctangeInternal = 0, perctangeExternal = 0;

    private ProgressBar externalCustomProgress, internalCustomProgress;
    private TextView externalProgressDispaly, internalProgressDispaly, externalFreeSpace, internalFreeSpace;

    /**
     * cardSd and sdIcon are shown together only for a present and mounted card; cardSdMissing is
     * shown in every other case.
     */
    private View cardSd, cardSdMissing, sdIcon;

    private TextView tvSdStatus, tvSdPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_memory);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(this);

        // Panel bileşenleri
        externalCustomProgress = findViewById(R.id.externalCustomProgress);
        externalProgressDispaly = findViewById(R.id.externalProgressDisplay);
        internalCustomProgress = findViewById(R.id.internalCustomProgress);
        internalProgressDispaly = findViewById(R.id.internalProgressDisplay);
        internalFreeSpace = findViewById(R.id.internalFreeSpace);
        externalFreeSpace = findViewById(R.id.externalFreeSpace);

        // SD kart alanları (kart var/yok/durum)
        cardSd = findViewById(R.id.lySdCard);
        cardSdMissing = findViewById(R.id.cardSdMissing);
        sdIcon = findViewById(R.id.icon);

        tvSdStatus = findViewById(R.id.tvSdStatus);
        tvSdPath = findViewById(R.id.tvSdPath);

        // Hesaplama
        getTotalsAndAvailables();

        // İç depolama metinleri
        TextView textTotalInternal = findViewById(R.id.textTotalInternal);
        TextView textFreeInternal = findViewById(R.id.textFreeInternal);

        // totalInternal and avaibleInternal were set by getTotalsAndAvailables above, so that call
        // must stay before these labels and before startBars.
        textTotalInternal.setText(getString(R.string.label_total_val, formatSize(totalInternal)));
        textFreeInternal.setText(getString(R.string.label_free_val, formatSize(avaibleInternal)));

        // This is queried again here, separately from the call inside getTotalsAndAvailables. The
        // panel choice depends only on present and mounted.
        SdInfo sdInfo = getRemovableSdInfo();

        // Only a present and mounted card shows sizes. A card that is detected but unmounted gets
        // its own message, and with no secondary directory the missing panel keeps its default
        // text.
        if (sdInfo.present && sdInfo.mounted) {
            // SD mevcut ve bağlı
            cardSd.setVisibility(View.VISIBLE);
            sdIcon.setVisibility(View.VISIBLE);
            cardSdMissing.setVisibility(View.GONE);

            TextView textTotalExternal = findViewById(R.id.textTotalExternal);
            TextView textFreeExternal = findViewById(R.id.textFreeExternal);

            textTotalExternal.setText(getString(R.string.label_total_val, formatSize(totalExternal)));
            textFreeExternal.setText(getString(R.string.label_free_val, formatSize(avaibleExternal)));

            tvSdStatus.setText(getString(R.string.sd_status_mounted));
            tvSdPath.setText(getString(R.string.label_path_val, sdInfo.displayPath));
        } else {
            // SD yok veya bağlı değil
            cardSd.setVisibility(View.GONE);
            sdIcon.setVisibility(View.GONE);
            cardSdMissing.setVisibility(View.VISIBLE);

            // SD kart algılandı ama bağlı değil
            if (sdInfo.present && !sdInfo.mounted) {
                TextView tv = findViewById(R.id.tvSdMissingMsg);
                tv.setText(getString(R.string.sd_detected_not_mounted));
            }

            // “Depolama ayarlarını aç” butonu
            View btnOpen = findViewById(R.id.btnOpenStorage);
            // The listener is only set in this branch, and it opens the system internal storage
            // settings screen.
            btnOpen.setOnClickListener(v ->
                    startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
            );
        }

        // Started last, after every view used by the progress updates has been looked up and both
        // percentages computed.
        startBars();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ShowAds is inherited and is called on every resume with the adView container.
        LinearLayout adContainerView = findViewById(R.id.adView);
        ShowAds(MemoryActivity.this, adContainerView);
    }

    private void getTotalsAndAvailables() {
        // Internal capacity comes from the data directory's file system: total is block count ×
        // block size, and available is available blocks × block size. For example, 1,000,000
        // blocks of 4096 bytes give 4,096,000,000 bytes.
        StatFs internal = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = blockSize(internal);

        totalInternal = blocksCount(internal) * blockSize;
        avaibleInternal = availBlocks(internal) * blockSize;

        SdInfo sdInfo = getRemovableSdInfo();
        // Measured whenever a secondary directory exists, even if it is not mounted. The screen
        // only displays these values for a mounted card.
        if (sdInfo.present) {
            StatFs external = new StatFs(sdInfo.baseDir.getPath());
            long externalBlockSize = blockSize(external);

            totalExternal = blocksCount(external) * externalBlockSize;
            avaibleExternal = availBlocks(external) * externalBlockSize;
        } else {
            totalExternal = 0;
            avaibleExternal = 0;
        }

        // Math.max(1, ...) keeps a zero total from dividing by zero, so the result is 0 instead.
        calValInternal = (double) avaibleInternal * 100 / Math.max(1, totalInternal);
        // DecimalFormat("####") rounds the free percentage to a whole number using half-even
        // rounding, and the used share is the remainder. For example, 37.6% free formats as "38",
        // giving 62% used.
        perctangeInternal = 100 - (int) Double.parseDouble(new DecimalFormat("####").format(calValInternal));

        // Without an external total the external target is 0, so that animation publishes nothing.
        if (totalExternal > 0) {
            calValExternal = (double) avaibleExternal * 100 / Math.max(1, totalExternal);
            perctangeExternal = 100 - (int) Double.parseDouble(new DecimalFormat("####").format(calValExternal));
        } else {
            perctangeExternal = 0;
        }
    }

    /**
     * These helpers are thin wrappers over the long-returning StatFs getters.
     */
    private long blockSize(StatFs stat) {
        return stat.getBlockSizeLong();
    }

    private long blocksCount(StatFs stat) {
        return stat.getBlockCountLong();
    }

    private long availBlocks(StatFs stat) {
        return stat.getAvailableBlocksLong();
    }

    private void startBars() {
        // Only the internal task is started here; it launches the external task itself when it
        // publishes its final step.
        new ShowCustomProgressBarAsyncTaskInt().execute();
    }

    /**
     * Immutable result of getRemovableSdInfo. When present is false, baseDir and displayPath are
     * null.
     */
    private static class SdInfo {
        final boolean present;   // SD slotta/desteği var mı?
        final boolean mounted;   // SD kullanılabilir mi (media mounted)
        final File baseDir;      // SD kökü (ör: /storage/XXXX)
        final String displayPath;// Ekranda gösterilecek yol

        SdInfo(boolean present, boolean mounted, File baseDir, String displayPath) {
            this.present = present;
            this.mounted = mounted;
            this.baseDir = baseDir;
            this.displayPath = displayPath;
        }
    }

    /**
     * SD tespiti:
     * - getExternalFilesDirs(null) -> birden çok olabilir, ikinci eleman genelde SD’yi ifade eder
     * - Environment.getExternalStorageState(File) ile mount durumunu bireysel kontrol et
     */
    private SdInfo getRemovableSdInfo() {
        // ContextCompat returns one app-specific files directory per storage volume, and index 0
        // is the primary one. A length of one or less therefore means there is no secondary
        // volume.
        File[] dirs = ContextCompat.getExternalFilesDirs(this, null);
        if (dirs == null || dirs.length <= 1) {
            return new SdInfo(false, false, null, null);
        }
        File sd = dirs[1]; // çoğu cihazda removable ikinci eleman
        // The platform puts null in the array for a volume that is currently unavailable, and that
        // case is treated as no card.
        if (sd == null) return new SdInfo(false, false, null, null);

        String state = Environment.getExternalStorageState(sd);
        // Only MEDIA_MOUNTED counts as mounted; read-only and every other state count as not
        // mounted.
        boolean mounted = Environment.MEDIA_MOUNTED.equals(state);

        // /storage/XXXX biçimine indir
        String basePath = sd.getAbsolutePath();
        // Everything from "/Android/" onward is cut to get the volume root, so
        // "/storage/X/Android/data/p/files" becomes "/storage/X". If there is no match, or the
        // match is at index 0, the path is left unchanged.
        int cutIndex = basePath.indexOf("/Android/");
        if (cutIndex > 0) basePath = basePath.substring(0, cutIndex);

        File baseDir = new File(basePath);
        return new SdInfo(true, mounted, baseDir, basePath);
    }

    /**
     * Byte değerini okunabilir formata çevirir.
     */
    public static String formatSize(long size) {
        // Zero and negative sizes both give "0 B".
        if (size <= 0) return "0 B";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int unitIndex = 0;
        double value = size;
        // Divides by 1024 per step and stops at TB, so larger values stay in TB. For example, 1536
        // becomes 1.5 KB, and 5 × 1024^5 becomes 5,120 TB.
        while (value >= 1024 && unitIndex < units.length - 1) {
            value /= 1024;
            unitIndex++;
        }
        // Keeps at most one decimal and uses grouping separators from the default locale.
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(value) + " " + units[unitIndex];
    }

    // -------- Progress animasyonu --------

    public class ShowCustomProgressBarAsyncTaskInt extends AsyncTask<Void, Integer, Void> {
        /**
         * Step counter advanced on the background thread; each value reaches the UI thread through
         * publishProgress.
         */
        int myProgress;

        @Override
        protected void onPreExecute() {
            myProgress = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Counts from 1 up to perctangeInternal, one step every 50 ms, so 62% takes about 3.1
            // seconds. An interrupt only cuts short a single pause.
            while (myProgress < perctangeInternal) {
                myProgress++;
                publishProgress(myProgress);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Runs on the UI thread, so the views can be changed here. The free label shows the
            // complement, so step 62 shows 62% used and 38% free.
            internalCustomProgress.setProgress(progress[0]);
            internalProgressDispaly.setText(progress[0] + "%");
            internalFreeSpace.setText((100 - progress[0]) + "%");

            // If perctangeInternal is 0, no progress is ever published, so this check never runs
            // and the external bar stays at 0. The published step is shown and compared, not
            // myProgress, which the background thread may already have advanced to the target for
            // earlier steps too.
            if (progress[0] == perctangeInternal) {
                new ShowCustomProgressBarAsyncTaskEx().execute();
            }
        }
    }

    /**
     * Counts the same way as the internal task, up to perctangeExternal, and drives the external
     * views. It starts nothing when it finishes.
     */
    public class ShowCustomProgressBarAsyncTaskEx extends AsyncTask<Void, Integer, Void> {
        int myProgress;

        @Override
        protected void onPreExecute() {
            myProgress = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            while (myProgress < perctangeExternal) {
                myProgress++;
                publishProgress(myProgress);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            externalCustomProgress.setProgress(progress[0]);
            externalProgressDispaly.setText(progress[0] + "%");
            externalFreeSpace.setText((100 - progress[0]) + "%");
        }
    }

    // -------- Menü --------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the settings item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.main_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back arrow closes the screen with a slide-out transition.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            return true;
        }
        // Settings opens the system internal storage settings. Every item, handled or not, is
        // reported as consumed.
        if (id == R.id.action_settings) {
            startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
        }
        return true;
    }
}

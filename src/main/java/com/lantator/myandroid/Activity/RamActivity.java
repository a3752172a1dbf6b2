/*
 * Shows the device's memory state: totals from ActivityManager.MemoryInfo, this app's heap figures
 * from Runtime and swap sizes read from /proc/meminfo, all formatted by formatBytes.
 * computeAndBindAll fills the text views and sets perctangeRam, which the background task then
 * counts up to, animating the progress bar and percent labels. The figures must be computed before
 * startAnim runs, which both onCreate and the refresh button keep.
 */
package com.lantator.myandroid.Activity;

import android.app.ActivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.Objects;

public class RamActivity extends BaseActivity {

    private ProgressBar ramCustomProgress;
    private TextView ramProgressDisplay;
    private TextView ramFreeSpace;
    private TextView tvTotalRam;
    private TextView tvFreeBig;
    private TextView tvUsed;
    private TextView tvFreeSmall;
    private TextView tvAvail;
    private TextView tvPercentUsed;
    private TextView tvPercentFree;
    private TextView tvThreshold;
    private TextView tvLowMem;
    private TextView tvMemClass;
    private TextView tvLargeMemClass;
    private TextView tvAppHeapUsed;
    private TextView tvAppHeapMax;
    private TextView tvSwapTotal;
    private TextView tvSwapFree;

    /**
     * Target percentage for the progress animation, set at the end of computeAndBindAll.
     */
    private int perctangeRam=0;
    /**
     * The most recently started animation task, cancelled in onDestroy.
     */
    private ShowCustomProgressBarAsyncTask anim;
    private long total, avail, used, threshold; private boolean lowMem; private int percentUsed, percentFree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_ram);    // Provide a title
        getSupportActionBar().setDisplayShowHomeEnabled(true); // show or hide the default home button
        AppController.setStatusBarColor(this);

        bindViews();
        computeAndBindAll();
        startAnim();

        View btn = findViewById(R.id.btnRefreshRam);
        btn.setOnClickListener(v -> { computeAndBindAll(); startAnim(); });
    }

    // Show the ad on resume
    @Override protected void onResume() { super.onResume(); ShowAds(this, (LinearLayout) findViewById(R.id.adView)); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button has an action; true is returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }
        return true;
    }

    private void bindViews() {
        ramCustomProgress = findViewById(R.id.ramCustomProgress);
        ramProgressDisplay = findViewById(R.id.ramProgressDisplay);
        ramFreeSpace = findViewById(R.id.ramFreeSpace);
        tvTotalRam = findViewById(R.id.tvTotalRam);
        tvFreeBig = findViewById(R.id.textFreeRam);
        tvUsed = findViewById(R.id.tvUsed);
        tvFreeSmall = findViewById(R.id.tvFreeSmall);
        tvAvail = findViewById(R.id.tvAvail);
        tvPercentUsed = findViewById(R.id.tvPercentUsed);
        tvPercentFree = findViewById(R.id.tvPercentFree);
        tvThreshold = findViewById(R.id.tvThreshold);
        tvLowMem = findViewById(R.id.tvLowMem);
        tvMemClass = findViewById(R.id.tvMemClass);
        tvLargeMemClass = findViewById(R.id.tvLargeMemClass);
        tvAppHeapUsed = findViewById(R.id.tvAppHeapUsed);
        tvAppHeapMax = findViewById(R.id.tvAppHeapMax);
        tvSwapTotal = findViewById(R.id.tvSwapTotal);
        tvSwapFree = findViewById(R.id.tvSwapFree);
    }

    private void computeAndBindAll() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        total = mi.totalMem;
        avail = mi.availMem;
        used = total - avail;
        threshold = mi.threshold;
        lowMem = mi.lowMemory;

        // Math.max(1, total) avoids dividing by zero. Example: total 4 GB and avail 1 GB give used
        // 3 GB, so percentUsed is 75 and percentFree is 25.
        percentUsed = (int)Math.round((used * 100.0) / Math.max(1, total));
        percentFree = 100 - percentUsed;

        tvTotalRam.setText(formatBytes(total));
        tvFreeBig.setText(formatBytes(avail));
        tvUsed.setText(formatBytes(used));
        // total - used equals avail, so this shows the same figure as the views above.
        tvFreeSmall.setText(formatBytes(total - used));
        tvAvail.setText(formatBytes(avail));
        tvPercentUsed.setText(percentUsed + " %");
        tvPercentFree.setText(percentFree + " %");
        tvThreshold.setText(formatBytes(threshold));
        tvLowMem.setText(getString(lowMem ? R.string.yes : R.string.no));

        // Memory classes are already in megabytes, so they are shown without formatBytes.
        int memClassMb = am.getMemoryClass();
        int largeMemClassMb = am.getLargeMemoryClass();
        long maxHeap = Runtime.getRuntime().maxMemory();
        // Heap in use is the heap allocated so far minus its free part; maxMemory is the limit it
        // can grow to.
        long heapUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

        tvMemClass.setText(memClassMb + " MB");
        tvLargeMemClass.setText(largeMemClassMb + " MB");
        tvAppHeapUsed.setText(formatBytes(heapUsed));
        tvAppHeapMax.setText(formatBytes(maxHeap));

        // A value of -1 means the line was not found or could not be read, and is shown as a dash.
        long[] swap = readSwapInfo();
        tvSwapTotal.setText(swap[0] >= 0 ? formatBytes(swap[0]) : "—");
        tvSwapFree.setText(swap[1] >= 0 ? formatBytes(swap[1]) : "—");

        perctangeRam = percentUsed;   // for progress anim
    }

    private long[] readSwapInfo() {
        long totalKB = -1, freeKB = -1;
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Lines look like "SwapTotal: 2097148 kB", with the size in kilobytes.
                if (line.startsWith("SwapTotal:")) totalKB = parseMemInfoKB(line);
                else if (line.startsWith("SwapFree:")) freeKB = parseMemInfoKB(line);
            }
        } catch (Exception ignored) {}
        // Kilobytes are multiplied by 1024 to get bytes; -1 is passed through so the caller can
        // show a dash.
        return new long[]{ totalKB >= 0 ? totalKB*1024 : -1, freeKB >= 0 ? freeKB*1024 : -1 };
    }

    private long parseMemInfoKB(String line) {
        // Every non-digit becomes a space and the first number is taken; for example "SwapFree:
        // 1048576 kB" gives 1048576, and a line with no digits gives -1.
        try { String v = line.replaceAll("[^0-9]", " ").trim().split("\\s+")[0]; return Long.parseLong(v);}
        catch (Exception e) { return -1; }
    }

    private String formatBytes(long b) {
        // Zero and negative values both show as "0 B".
        if (b <= 0) return "0 B";
        final String[] u = {"B","KB","MB","GB","TB"};
        double d = b; int i = 0;
        // Divides by 1024 until the value is below 1024 or TB is reached; for example 1536 gives
        // "1.5 KB" and 3,221,225,472 gives "3 GB".
        while (d >= 1024 && i < u.length - 1) { d /= 1024; i++; }
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(d) + " " + u[i];
    }

    private void startAnim() { anim = new ShowCustomProgressBarAsyncTask(); anim.execute(); }

    // A run still going when the screen closes stops updating it.
    @Override protected void onDestroy() { anim.cancel(true); super.onDestroy(); }

    private class ShowCustomProgressBarAsyncTask extends AsyncTask<Void, Integer, Void> {
        int progress = 0;
        @Override protected Void doInBackground(Void... voids) {
            // Counts from 1 up to perctangeRam with 50 ms per step, so 75 percent takes about 3.75
            // seconds; a value of 0 posts nothing.
            while (progress < perctangeRam) { progress++; publishProgress(progress); SystemClock.sleep(50); }
            return null;
        }
        @Override protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread, so the views can be updated here.
            ramCustomProgress.setProgress(values[0]);
            ramProgressDisplay.setText(values[0] + "%");
            // The free label is 100 minus the value shown, so the two labels always add up to 100.
            ramFreeSpace.setText((100 - values[0]) + "%");
        }
    }
}

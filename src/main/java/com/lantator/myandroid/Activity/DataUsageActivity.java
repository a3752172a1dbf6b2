/*
 * Shows how many bytes the device sent and received over Wi-Fi and over cellular in a chosen
 * period, as a donut chart and three labelled totals. A tab click sets startMillis and endMillis
 * and then calls refresh. refresh checks the usage-access app-op, sums NetworkStatsManager summary
 * buckets for each network type, and formats the byte counts. Without access, a permission panel
 * replaces the usage panel, and its button opens the system usage-access settings. onResume calls
 * refresh again, so returning from those settings shows data.
 */
package com.lantator.myandroid.Activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;
import com.lantator.myandroid.View.DonutUsageView;
import com.google.android.ads.nativetemplates.TemplateView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Objects;

public class DataUsageActivity extends BaseActivity {

    // UI components
    private View permissionView;
    /**
     * Exactly one of permissionView and usageView is visible after each refresh.
     */
    private View usageView;
    private View btnOpenSettings;

    /**
     * Receives the Wi-Fi and cellular byte counts on each refresh.
     */
    private DonutUsageView donut;
    private TextView tvTotal, tvWifi, tvCell, tvCellUnit, tvWifiUnit, tvTotalUnit, tvNote;
    /**
     * The active tab is drawn at full opacity with the indicator background. The others are
     * dimmed.
     */
    private TextView tabToday, tabWeek, tabMonth;

    // Date range for queries
    private long startMillis, endMillis;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_usage);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_data_used);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        permissionView = findViewById(R.id.permissionView);
        usageView = findViewById(R.id.usageView);
        btnOpenSettings = findViewById(R.id.btnOpenSettings);

        donut = findViewById(R.id.donut);
        tvTotal = findViewById(R.id.tvTotal);
        tvTotalUnit = findViewById(R.id.tvTotalUnit);
        tvWifi = findViewById(R.id.tvWifi);
        tvWifiUnit = findViewById(R.id.tvWifiUnit);
        tvCell = findViewById(R.id.tvCell);
        tvCellUnit = findViewById(R.id.tvCellUnit);
        tvNote = findViewById(R.id.tvNote);

        tabToday = findViewById(R.id.tabToday);
        tabWeek = findViewById(R.id.tabWeek);
        tabMonth = findViewById(R.id.tabMonth);

        // Any view other than the today and week tabs selects this month. The range is set before
        // refresh queries it.
        View.OnClickListener tabListener = v -> {
            if (v == tabToday) setRangeToday();
            else if (v == tabWeek) setRangeLast7();
            else setRangeThisMonth();
            refresh();
            markActiveTab((TextView) v);
        };
        tabToday.setOnClickListener(tabListener);
        tabWeek.setOnClickListener(tabListener);
        tabMonth.setOnClickListener(tabListener);

        btnOpenSettings.setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)));

        // Default: Today
        setRangeToday();
        // No query here, because onResume runs after onCreate and performs the first refresh.
        markActiveTab(tabToday);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ads
        TemplateView nativeAd = findViewById(R.id.nativeAd);
        new AdNative(this, nativeAd);

        // The range ends at this moment, so traffic since the tab was chosen is counted too.
        endMillis = System.currentTimeMillis();
        refresh();
    }

    // UI refresher
    private void refresh() {
        // Access can be granted or revoked outside the app, so it is checked on every refresh.
        if (!hasUsageAccess()) {
            permissionView.setVisibility(View.VISIBLE);
            usageView.setVisibility(View.GONE);
            return;
        }

        permissionView.setVisibility(View.GONE);
        usageView.setVisibility(View.VISIBLE);

        UsageTotals totals = queryUsage(startMillis, endMillis);
        // A failed query shows zeros rather than an error.
        if (totals == null) totals = new UsageTotals();

        long wifi = totals.wifiBytes;
        long cell = totals.cellBytes;
        // The total counts only Wi-Fi plus cellular. Other network types are not queried.
        long total = wifi + cell;

        // Donut + labels
        donut.setData(wifi, cell);
        tvTotal.setText(formatValue(total).value);
        tvTotalUnit.setText(formatValue(total).unit);

        tvWifi.setText(formatValue(wifi).value);
        tvWifiUnit.setText(formatValue(wifi).unit);

        tvCell.setText(formatValue(cell).value);
        tvCellUnit.setText(formatValue(cell).unit);

        // Date range
        String range = DateUtils.formatDateRange(this, startMillis, endMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        // The year is omitted from the range, so the note shows only month and day.
        tvNote.setText(getString(R.string.usage_note, range));
    }

    // Range buttons
    private void setRangeToday() {
        // Start is today's local midnight and end is now.
        Calendar cal = Calendar.getInstance();
        endMillis = System.currentTimeMillis();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        startMillis = cal.getTimeInMillis();
    }

    private void setRangeLast7() {
        Calendar cal = Calendar.getInstance();
        endMillis = System.currentTimeMillis();
        // Goes back exactly seven days to the same clock time, not to midnight. Called at 15:00 on
        // the 10th, the range starts at 15:00 on the 3rd.
        cal.add(Calendar.DAY_OF_YEAR, -7);
        startMillis = cal.getTimeInMillis();
    }

    private void setRangeThisMonth() {
        Calendar cal = Calendar.getInstance();
        endMillis = System.currentTimeMillis();
        // Start is midnight on the first day of the current month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        startMillis = cal.getTimeInMillis();
    }

    /**
     * Repaints all three tabs, so exactly one of them looks selected.
     */
    private void markActiveTab(TextView active) {
        for (TextView t : new TextView[]{tabToday, tabWeek, tabMonth}) {
            t.setAlpha(t == active ? 1f : 0.6f);
            t.setBackground(t == active ? getDrawable(R.drawable.tab_indicator) : null);
        }
    }

    // Permission 
    private boolean hasUsageAccess() {
        // API 29 (Q) and later use unsafeCheckOpNoThrow, and older versions use the deprecated
        // checkOpNoThrow. Only MODE_ALLOWED counts as access, so MODE_DEFAULT shows the permission
        // panel.
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) return false;
        int mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = appOps.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
        } else {
            //noinspection deprecation
            mode = appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    // Usage query 
    private @Nullable UsageTotals queryUsage(long start, long end) {
        // Any Throwable, runtime errors included, becomes null, and refresh turns null into zero
        // totals.
        try {
            return queryUsageApi23_NoTemplate(start, end);
        } catch (Throwable t) {
            return null;
        }
    }

    // Wi-Fi and cellular totals for the range
    private UsageTotals queryUsageApi23_NoTemplate(long start, long end) throws Exception {
        NetworkStatsManager nsm = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);

        // Wi-Fi
        long wifi = sumByNetworkType(nsm, ConnectivityManager.TYPE_WIFI, null, start, end);

        // Cellular
        String subscriberId = null;
        // The subscriber id is read only below API 33 (TIRAMISU) and only when READ_PHONE_STATE is
        // granted. Otherwise null is passed to the cellular query.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    //noinspection deprecation
                    subscriberId = tm.getSubscriberId();
                } else {
                    subscriberId = null;
                }
            } catch (Throwable ignored) {
                subscriberId = null;
            }
        }
        long cell;
        // A refused cellular query counts no mobile traffic and keeps the Wi-Fi total.
        try {
            cell = sumByNetworkType(nsm, ConnectivityManager.TYPE_MOBILE, subscriberId, start, end);
        } catch (Exception e) {
            cell = 0;
        }

        return new UsageTotals(wifi, cell);
    }

    private long sumByNetworkType(NetworkStatsManager nsm, int type, @Nullable String subscriberId,
                                  long start, long end) throws Exception {
        // Every summary bucket's received plus transmitted bytes are added to the total.
        NetworkStats stats = nsm.querySummary(type, subscriberId, start, end);
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        long total = 0;

        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            total += bucket.getRxBytes() + bucket.getTxBytes();
        }
        stats.close();
        return total;
    }

    //  Formatting 
    private static class Pretty {
        String value, unit;
        Pretty(String v, String u) { value = v; unit = u; }
    }

    /**
     * Divides by 1024 until the value is below 1024 or the unit reaches TB. B and KB show whole
     * numbers, and MB and above show one decimal. Example: 1,572,864 bytes becomes 1536 KB, then
     * 1.5, giving "1.5" and "MB". 1500 bytes gives "1" and "KB".
     */
    private Pretty formatValue(long bytes) {
        double b = bytes;
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        while (b >= 1024 && i < units.length - 1) { b /= 1024.0; i++; }
        DecimalFormat df = (i <= 1) ? new DecimalFormat("0") : new DecimalFormat("0.#");
        return new Pretty(df.format(b), units[i]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is consumed here. Other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //  Model
    private static class UsageTotals {
        /**
         * Byte counts for one query range.
         */
        long wifiBytes, cellBytes;
        UsageTotals() { this(0, 0); }
        UsageTotals(long wifi, long cell) { this.wifiBytes = wifi; this.cellBytes = cell; }
    }
}

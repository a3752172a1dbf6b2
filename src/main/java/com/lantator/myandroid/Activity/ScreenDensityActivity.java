/*
 * Shows the current display's density details and lets the user copy or share them as text.
 * onCreate sets up the toolbar and looks up the value views, then bindDensityInfo reads
 * DisplayMetrics and the Configuration and writes formatted values into those views.
 * buildShareText later reads the text back out of the same views, so it must run only after
 * bindDensityInfo has filled them. The copy and share buttons both pass that text to helpers
 * inherited from BaseActivity.
 */
package com.lantator.myandroid.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.Locale;
import java.util.Objects;

public class ScreenDensityActivity extends BaseActivity {

    /**
     * Assigned in onCreate before bindDensityInfo runs; buildShareText reads their displayed text
     * rather than recomputing the metrics.
     */
    private TextView tvBucketTitle, tvPpi, tvBucket, tvDensityDpi, tvScale, tvXYdpi, tvDp, tvSw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_density);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_screen_density);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        // Views
        tvBucketTitle = findViewById(R.id.tvBucketTitle);
        tvPpi = findViewById(R.id.tvPpi);
        tvBucket = findViewById(R.id.tvBucket);
        tvDensityDpi = findViewById(R.id.tvDensityDpi);
        tvScale = findViewById(R.id.tvScale);
        tvXYdpi = findViewById(R.id.tvXYdpi);
        tvDp = findViewById(R.id.tvDp);
        tvSw = findViewById(R.id.tvSw);

        Button btnCopy = findViewById(R.id.btnCopy);
        Button btnShare = findViewById(R.id.btnShare);

        // Fill data
        bindDensityInfo();

        // Actions
        btnCopy.setOnClickListener(v -> copy(buildShareText()));
        btnShare.setOnClickListener(v -> share(buildShareText()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AdNative(this, (TemplateView) findViewById(R.id.nativeAd));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true and so counts as handled, but only the toolbar's home arrow
        // closes the screen, with a slide-back animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    private void bindDensityInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int densityDpi = dm.densityDpi;          // density in dpi
        float scale = dm.density;                // logical scale (1.0, 1.5, 2.0, ...)
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;

        // Averages the physical horizontal and vertical dpi as an approximate ppi, e.g. xdpi 400
        // and ydpi 420 give 410. If either reported value is zero or negative, the logical
        // densityDpi is used instead.
        float ppi = (xdpi > 0 && ydpi > 0) ? ((xdpi + ydpi) / 2f) : densityDpi;

        String bucketShort = bucketShort(densityDpi);
        String bucketLong = bucketLong(bucketShort);

        int widthDp = getResources().getConfiguration().screenWidthDp;
        int heightDp = getResources().getConfiguration().screenHeightDp;
        // All three values are in dp; sw is the smaller of width and height whatever the
        // orientation.
        int sw = getResources().getConfiguration().smallestScreenWidthDp;

        // UI strings
        tvBucketTitle.setText(String.format(Locale.getDefault(), "%s • %.2fx", bucketShort, scale));
        // %.0f rounds to a whole number, so 410.4 shows as "≈ 410 ppi".
        tvPpi.setText(String.format(Locale.getDefault(), "≈ %.0f ppi", ppi));

        tvBucket.setText(bucketLong + " (" + bucketShort + ")");
        tvDensityDpi.setText(densityDpi + " dpi");
        tvScale.setText(String.format(Locale.getDefault(), "%.2fx", scale));
        tvXYdpi.setText(String.format(Locale.getDefault(), "%.1f × %.1f dpi", xdpi, ydpi));
        tvDp.setText(widthDp + " × " + heightDp + " dp");
        tvSw.setText("sw" + sw + "dp");
    }

    /**
     * Checks the thresholds from highest to lowest and returns the first bucket the dpi reaches,
     * so values between buckets round down. For example 420 is below 480 but at least 320, giving
     * "xhdpi", and anything below 160 falls through to "ldpi".
     */
    private String bucketShort(int dpi) {
        if (dpi >= DisplayMetrics.DENSITY_XXXHIGH) return "xxxhdpi"; // 640
        if (dpi >= DisplayMetrics.DENSITY_XXHIGH)  return "xxhdpi";  // 480
        if (dpi >= DisplayMetrics.DENSITY_XHIGH)   return "xhdpi";   // 320
        if (dpi >= DisplayMetrics.DENSITY_HIGH)    return "hdpi";    // 240
        if (dpi >= DisplayMetrics.DENSITY_TV)      return "tvdpi";   // 213
        if (dpi >= DisplayMetrics.DENSITY_MEDIUM)  return "mdpi";    // 160
        return "ldpi";
    }

    /**
     * Any string that matches no case, "ldpi" included, gets the ldpi label.
     */
    private String bucketLong(String short_) {
        switch (short_) {
            case "xxxhdpi": return getString(R.string.bucket_long_xxxhdpi);
            case "xxhdpi":  return getString(R.string.bucket_long_xxhdpi);
            case "xhdpi":   return getString(R.string.bucket_long_xhdpi);
            case "hdpi":    return getString(R.string.bucket_long_hdpi);
            case "tvdpi":   return getString(R.string.bucket_long_tvdpi);
            case "mdpi":    return getString(R.string.bucket_long_mdpi);
            default:        return getString(R.string.bucket_long_ldpi);
        }
    }
    /**
     * Lines are joined with "\n", one labelled line per detail view.
     */
    private String buildShareText() {
        return getString(R.string.title_screen_density) + "\n" +
                tvBucketTitle.getText() + "\n" +
                getString(R.string.share_bucket) + ": " + tvBucket.getText() + "\n" +
                getString(R.string.share_density_dpi) + ": " + tvDensityDpi.getText() + "\n" +
                getString(R.string.share_scale) + ": " + tvScale.getText() + "\n" +
                getString(R.string.share_xy_dpi) + ": " + tvXYdpi.getText() + "\n" +
                getString(R.string.share_dp) + ": " + tvDp.getText() + "\n" +
                getString(R.string.share_smallest_width) + ": " + tvSw.getText();
    }


    private void copy(String text) {
        Copy(text, "density");
    }

    private void share(String text) {
        ShareText(text);
    }
}

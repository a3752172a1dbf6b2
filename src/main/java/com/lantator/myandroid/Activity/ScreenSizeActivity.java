/*
 * Reads the panel's real metrics once when the screen is created and writes a diagonal in inches,
 * the pixel resolution, an aspect ratio, the size in dp and the density into five text views.
 * Share builds its text at click time from those same views, so what is shared always matches what
 * is shown. A native ad is bound on every resume, and the home arrow closes with a slide
 * animation.
 */
package com.lantator.myandroid.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;

import java.util.Locale;
import java.util.Objects;

/**
 * Shows the screen's diagonal in inches, its resolution, aspect ratio, size in dp and density,
 * with share.
 */
public class ScreenSizeActivity extends BaseActivity {

    /**
     * Filled by bindScreenInfo and read back by buildShareText, so they hold the only copy of the
     * computed values.
     */
    private TextView tvInches, tvResolution, tvAspect, tvDpSize, tvDensity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_size);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_screen_size);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        tvInches = findViewById(R.id.tvInches);
        tvResolution = findViewById(R.id.tvResolution);
        tvAspect = findViewById(R.id.tvAspect);
        tvDpSize = findViewById(R.id.tvDpSize);
        tvDensity = findViewById(R.id.tvDensity);

        Button btnShare = findViewById(R.id.btnShare);
        // The text is built when the button is clicked, after bindScreenInfo has run, so the views
        // are already filled.
        btnShare.setOnClickListener(v -> ShareText(buildShareText()));

        bindScreenInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AdNative(this, (TemplateView) findViewById(R.id.nativeAd));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    private void bindScreenInfo() {
        // The real metrics count the whole panel, system bars included.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        int w = dm.widthPixels, h = dm.heightPixels;
        // Physical width and height in inches from the panel's own dots per inch, e.g. 1080 × 2400
        // px at 400 dpi give 2.7 × 6.0 in and a 6.58" diagonal.
        double wIn = w / dm.xdpi, hIn = h / dm.ydpi;
        // inches_value receives a double; in the 1080 × 2400 px, 400 dpi example, the square root
        // of 2.7² + 6.0² gives about 6.58.
        tvInches.setText(getString(R.string.inches_value, Math.sqrt(wIn * wIn + hIn * hIn)));

        tvResolution.setText(w + " × " + h + " px");

        // The long side over the short side, in ninths: 2400 × 1080 gives "20:9", 2340 × 1080
        // gives "19.5:9".
        double ninths = Math.max(w, h) * 9.0 / Math.min(w, h);
        // 1080 × 2400 gives 2400 × 9 / 1080 = 20.0, which trim turns into "20:9"; the order of
        // width and height does not matter because max and min are used.
        tvAspect.setText(trim(ninths) + ":9");

        // At density 2.75, 1080 × 2400 px gives 392.7 and 872.7, which round to "393 × 873 dp".
        tvDpSize.setText(Math.round(w / dm.density) + " × " + Math.round(h / dm.density) + " dp");
        // densityDpi is the bucketed density and density is that value over 160, for example "440
        // dpi (2.75x)".
        tvDensity.setText(String.format(Locale.getDefault(), "%d dpi (%.2fx)", dm.densityDpi, dm.density));
    }

    /** One decimal, dropped when it is zero: 16.0 gives "16", 19.5 gives "19.5". */
    private String trim(double v) {
        // Locale.US fixes the decimal point; a comma locale would give "16,0", and the ".0" check
        // below would never match.
        String s = String.format(Locale.US, "%.1f", v);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    private String buildShareText() {
        // Every label is a string resource, so the shared text follows the app language; the
        // values are whatever the views show.
        return getString(R.string.share_screen) + ": " + tvInches.getText() + "\n"
                + getString(R.string.share_resolution) + ": " + tvResolution.getText() + "\n"
                + getString(R.string.share_aspect) + ": " + tvAspect.getText() + "\n"
                + getString(R.string.label_dp_size) + ": " + tvDpSize.getText() + "\n"
                + getString(R.string.share_density) + ": " + tvDensity.getText();
    }
}

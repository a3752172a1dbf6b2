/*
 * Describes the Android release the device runs. onCreate finds the views and then calls
 * bindAndroidVersion, which reads the SDK level and release string, maps the level to a dessert
 * name, logo and highlight string array, fills the text views, and stores the release and name in
 * preferences. BaseActivity.SetHeader later reads those stored values. The name and numbers are
 * kept in fields so that onShare can build its text, and onDeveloperPage maps the same SDK level
 * to a documentation page. A native ad is created on each resume.
 */
package com.lantator.myandroid.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.PreferenceUtil;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.Locale;
import java.util.Objects;

public class AndroidVersionActivity extends BaseActivity {

    /**
     * Holds the device API level; bindAndroidVersion sets it and onShare reuses it.
     */
    private int apiSdk;
    /**
     * Holds the dessert name chosen by getVersionMetaAndHighlights; it stays null until
     * bindAndroidVersion has run.
     */
    private String versionName;
    private String releaseVersion;
    /**
     * Logo drawable; it starts as the generic icon and the version switch overwrites it.
     */
    private int imageId = R.drawable.ic_android_version;
    private TemplateView templateView;
    private TextView tvName, tvVersion, tvSdk;
    /**
     * Three highlight rows; a row is hidden when the chosen array has no entry for its position.
     */
    private TextView feat1, feat2, feat3;
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_version);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_android_version);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(this);
    templateView = findViewById(R.id.nativeAd);
        tvName = findViewById(R.id.tvCodeName);
        tvVersion = findViewById(R.id.tvVersion);
        tvSdk = findViewById(R.id.tvSdk);
        feat1 = findViewById(R.id.feat1);
        feat2 = findViewById(R.id.feat2);
        feat3 = findViewById(R.id.feat3);
        // Must run after the views above are found, because it writes into them.
        bindAndroidVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh native ad is built each time the screen comes back to the foreground.
        new AdNative(this, templateView);
    }

    public void onDeveloperPage(View view) {
        // Reads the live SDK level rather than the stored field; both come from
        // Build.VERSION.SDK_INT.
        String url = getDocsUrl(Build.VERSION.SDK_INT);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    public void onShare(View view) {
        // For example, API 33 with release "13" gives "Tiramisu — API 33 (Android 13)". The number
        // is formatted with the default locale.
        String shareText = String.format(
                Locale.getDefault(),
                "%s — API %d (Android %s)",
                versionName, apiSdk, releaseVersion
        );
        ShareText(shareText);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            return true;
        }
        // Items other than Home go to the superclass instead of being reported handled here.
        return super.onOptionsItemSelected(item);
    }

    private void bindAndroidVersion() {

        apiSdk = Build.VERSION.SDK_INT;
        releaseVersion = Build.VERSION.RELEASE;

        // Must be called before the views are filled, because it also sets versionName and imageId
        // as a side effect.
        String[] highlights = getVersionMetaAndHighlights(apiSdk);

        tvName.setText(versionName);
        tvVersion.setText("Android : " + releaseVersion);
        tvSdk.setText("API : " + apiSdk);

        ((ImageView) findViewById(R.id.ivVersionLogo)).setImageResource(imageId);

        setHighlight(feat1, highlights, 0);
        setHighlight(feat2, highlights, 1);
        setHighlight(feat3, highlights, 2);

        // Saved so that screens using SetHeader can show the version without repeating the lookup.
        PreferenceUtil.commitString(PreferencesKeys.RELEASE_VERSION, releaseVersion);
        PreferenceUtil.commitString(PreferencesKeys.NAME_VERSION, versionName);
    }

    /**
     * Hides the row when the array is null or too short, so index 2 with a two-entry array gives
     * GONE. Otherwise it shows the entry and makes the row visible again.
     */
    private void setHighlight(TextView view, String[] highlights, int index) {
        if (highlights == null || index >= highlights.length) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(highlights[index]);
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Maps an API level to a display name, logo and highlight array resource. The name and logo go
     * into fields, and only the string array is returned. Adjacent levels that share a release
     * share one case group and one array; for example, 31 and 32 both give "Snow Cone" with
     * highlights_v32_31.
     */
    private String[] getVersionMetaAndHighlights(int sdk) {

        int highlightsRes;

        switch (sdk) {

            case 2:
                versionName = "Beta";
                imageId = R.drawable.ic_android_version;
                highlightsRes = R.array.highlights_v2;
                break;

            case 3:
                versionName = "Cupcake";
                imageId = R.drawable.ic_android_version;
                highlightsRes = R.array.highlights_v3;
                break;

            case 4:
                versionName = "Donut";
                imageId = R.drawable.ic_donut;
                highlightsRes = R.array.highlights_v4;
                break;

            case 5:
            case 6:
            case 7:
                versionName = "Eclair";
                imageId = R.drawable.ic_eclair;
                highlightsRes = R.array.highlights_v7_6_5;
                break;

            case 8:
                versionName = "Froyo";
                imageId = R.drawable.ic_froyo;
                highlightsRes = R.array.highlights_v8;
                break;

            case 9:
            case 10:
                versionName = "Gingerbread";
                imageId = R.drawable.ic_gingerdroid;
                highlightsRes = R.array.highlights_v10_9;
                break;

            case 11:
            case 12:
            case 13:
                versionName = "Honeycomb";
                imageId = R.drawable.ic_honeycomb;
                highlightsRes = R.array.highlights_v13_12_11;
                break;

            case 14:
            case 15:
                versionName = "Ice Cream Sandwich";
                imageId = R.drawable.ic_ice_cream_sandwich;
                highlightsRes = R.array.highlights_v15_14;
                break;

            case 16:
            case 17:
            case 18:
                versionName = "Jelly Bean";
                imageId = R.drawable.ic_jellybean;
                highlightsRes = R.array.highlights_v18_17_16;
                break;

            case 19:
            case 20:
                versionName = "KitKat";
                imageId = R.drawable.ic_kitkat;
                highlightsRes = R.array.highlights_v20_19;
                break;

            case 21:
            case 22:
                versionName = "Lollipop";
                imageId = R.drawable.ic_lollipop;
                highlightsRes = R.array.highlights_v22_21;
                break;

            case 23:
                versionName = "Marshmallow";
                imageId = R.drawable.ic_maershmallow;
                highlightsRes = R.array.highlights_v23;
                break;

            case 24:
            case 25:
                versionName = "Nougat";
                imageId = R.drawable.ic_nougat;
                highlightsRes = R.array.highlights_v25_24;
                break;

            case 26:
            case 27:
                versionName = "Oreo";
                imageId = R.drawable.ic_oreo;
                highlightsRes = R.array.highlights_v27_26;
                break;

            case 28:
                versionName = "Pie";
                imageId = R.drawable.ic_pie;
                highlightsRes = R.array.highlights_v28;
                break;

            case 29:
                versionName = "Quince Tart";
                imageId = R.drawable.ic_android_10;
                highlightsRes = R.array.highlights_v29;
                break;

            case 30:
                versionName = "Red Velvet Cake";
                imageId = R.drawable.ic_android_11;
                highlightsRes = R.array.highlights_v30;
                break;

            case 31:
            case 32:
                versionName = "Snow Cone";
                imageId = R.drawable.ic_android_12;
                highlightsRes = R.array.highlights_v32_31;
                break;

            case 33:
                versionName = "Tiramisu";
                imageId = R.drawable.ic_android_13;
                highlightsRes = R.array.highlights_v33;
                break;

            case 34:
                versionName = "Upside Down Cake";
                imageId = R.drawable.ic_android_14;
                highlightsRes = R.array.highlights_v34;
                break;

            case 35:
                versionName = "Vanilla Ice Cream";
                imageId = R.drawable.ic_android_15;
                highlightsRes = R.array.highlights_v35;
                break;

            case 36:
                versionName = "Baklava";
                imageId = R.drawable.ic_android_16;
                highlightsRes = R.array.highlights_v36;
                break;

            // Catches level 1 and any level above 36, so a device newer than the table shows
            // "Alpha" with the generic logo and highlights_v1.
            default:
                versionName = "Alpha";
                imageId = R.drawable.ic_android_version;
                highlightsRes = R.array.highlights_v1;
                break;
        }

        // Every branch above assigns highlightsRes, so it is always set when the array is read
        // here.
        return getResources().getStringArray(highlightsRes);
    }

    /**
     * Chooses a release page on developer.android.com for a level, grouping levels much as the
     * name switch does.
     */
    private String getDocsUrl(int sdk) {

        switch (sdk) {
            case 3:
                return "https://developer.android.com/about/versions/cupcake";
            case 4:
                return "https://developer.android.com/about/versions/donut";
            case 5:
            case 6:
            case 7:
                return "https://developer.android.com/about/versions/eclair";
            case 8:
                return "https://developer.android.com/about/versions/froyo";
            case 9:
            case 10:
                return "https://developer.android.com/about/versions/gingerbread";
            case 11:
            case 12:
            case 13:
                return "https://developer.android.com/about/versions/honeycomb";
            case 14:
            case 15:
                return "https://developer.android.com/about/versions/ice-cream-sandwich";
            case 16:
            case 17:
            case 18:
                return "https://developer.android.com/about/versions/jelly-bean";
            case 19:
            case 20:
                return "https://developer.android.com/about/versions/kitkat";
            case 21:
            case 22:
                return "https://developer.android.com/about/versions/lollipop";
            case 23:
                return "https://developer.android.com/about/versions/marshmallow";
            case 24:
            case 25:
                return "https://developer.android.com/about/versions/nougat";
            case 26:
            case 27:
                return "https://developer.android.com/about/versions/oreo";
            case 28:
                return "https://developer.android.com/about/versions/pie";
            case 29:
                return "https://developer.android.com/about/versions/10";
            case 30:
                return "https://developer.android.com/about/versions/11";
            case 31:
            case 32:
                return "https://developer.android.com/about/versions/12";
            case 33:
                return "https://developer.android.com/about/versions/13";
            case 34:
                return "https://developer.android.com/about/versions/14";
            case 35:
                return "https://developer.android.com/about/versions/15";
            case 36:
                return "https://developer.android.com/about/versions/16";

            // Level 2 and anything above 36 fall through to the general versions index, while the
            // name switch gives level 2 its own entry.
            default:
                return "https://developer.android.com/about/versions";
        }
    }
}

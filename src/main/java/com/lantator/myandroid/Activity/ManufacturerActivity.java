/*
 * Shows the hardware and build details that android.os.Build reports, and lets the user search the
 * web for the device, copy the details or share them. bindInfo fills every field once in onCreate,
 * replacing any missing value with an em dash, and saves the combined device name to preferences.
 * The copy and share buttons rebuild their text from the labels on screen, not from Build, so they
 * depend on bindInfo having run first. A native ad is reloaded on every resume.
 */
package com.lantator.myandroid.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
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

public class ManufacturerActivity extends BaseActivity {

    private TextView tvName, tvModel, tvBrand;
    /**
     * Each key-value label holds one Build property, set once by bindInfo.
     */
    private TextView kvDevice, kvProduct, kvBoard, kvHardware, kvAndroid, kvApi, kvBuildId, kvSecPatch, kvBoot, kvTypeTags, kvAbis, kvSoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manufacturer_model);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_manufacture);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        tvName = findViewById(R.id.tvName);
        tvModel = findViewById(R.id.tvModel);
        tvBrand = findViewById(R.id.tvBrand);

        kvDevice = findViewById(R.id.kvDevice);
        kvProduct = findViewById(R.id.kvProduct);
        kvBoard = findViewById(R.id.kvBoard);
        kvHardware = findViewById(R.id.kvHardware);
        kvAndroid = findViewById(R.id.kvAndroid);
        kvApi = findViewById(R.id.kvApi);
        kvBuildId = findViewById(R.id.kvBuildId);
        kvSecPatch = findViewById(R.id.kvSecPatch);
        kvBoot = findViewById(R.id.kvBoot);
        kvTypeTags = findViewById(R.id.kvTypeTags);
        kvAbis = findViewById(R.id.kvAbis);
        kvSoc = findViewById(R.id.kvSoc);

        Button btnSearch = findViewById(R.id.btnSearch);
        Button btnCopy = findViewById(R.id.btnCopy);
        Button btnShare = findViewById(R.id.btnShare);

        // Must run before the buttons can be used, since the share text is read back from these
        // labels.
        bindInfo();

        btnSearch.setOnClickListener(v -> openSearch());
        btnCopy.setOnClickListener(v -> copyToClipboard(buildShareText()));
        btnShare.setOnClickListener(v -> share(buildShareText()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new native ad is requested on every resume, not only once at creation.
        new AdNative(this, (TemplateView) findViewById(R.id.nativeAd));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow closes the screen, with the reverse slide; every item still returns
        // true.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    private void bindInfo() {
        // Values pass through nz, so each is either the real text or an em dash, never null or
        // blank.
        String brand = nz(Build.BRAND);
        String manufacturer = nz(Build.MANUFACTURER);
        String model = nz(Build.MODEL);

        tvName.setText(String.format(Locale.getDefault(), "%s %s", capitalize(brand), model));
        tvModel.setText(model);
        // This label shows the manufacturer, not the brand, and openSearch uses it in its query.
        tvBrand.setText(capitalize(manufacturer));

        kvDevice.setText(nz(Build.DEVICE));
        kvProduct.setText(nz(Build.PRODUCT));
        kvBoard.setText(nz(Build.BOARD));
        kvHardware.setText(nz(Build.HARDWARE));

        kvAndroid.setText(nz(Build.VERSION.RELEASE));
        kvApi.setText(String.valueOf(Build.VERSION.SDK_INT));

        kvBuildId.setText(nz(Build.ID));
        // Only null is replaced here; unlike nz, a blank patch string is shown as it is.
        kvSecPatch.setText((Build.VERSION.SECURITY_PATCH != null) ? Build.VERSION.SECURITY_PATCH : "\u2014");
        kvBoot.setText(nz(Build.BOOTLOADER));

        // Type / Tags
        String typeTags = String.format("%s / %s", nz(Build.TYPE), nz(Build.TAGS));
        kvTypeTags.setText(typeTags);

        // ABIs
        String abis = (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0)
                ? TextUtils.join(", ", Build.SUPPORTED_ABIS)
                : "\u2014";
        kvAbis.setText(abis);

        // SoC (API 31+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String soc = (nz(Build.SOC_MANUFACTURER) + " " + nz(Build.SOC_MODEL)).trim();
            kvSoc.setText(soc.equals("") ? "\u2014" : soc);
        } else {
            kvSoc.setText("\u2014");
        }

        // Saves the displayed name, for example "Acme X1", under the device-name key.
        PreferenceUtil.commitString(PreferencesKeys.DEVICE_NAME, tvName.getText().toString());
    }

    private void openSearch() {
        // Manufacturer "Acme" and model "X1" give the query "Acme X1", which Uri.encode turns into
        // "Acme%20X1".
        String query = (tvBrand.getText() + " " + tvModel.getText()).toString().trim();
        String url = "https://www.google.com/search?q=" + Uri.encode(query);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * One "label: value" line per field in a fixed order, with the last line not ending in a
     * newline; Android version and API share a line as "14 / 34".
     */
    private String buildShareText() {
        return getString(R.string.share_device) + ": " + tvName.getText() + "\n"
                + getString(R.string.share_model) + ": " + tvModel.getText() + "\n"
                + getString(R.string.share_brand) + ": " + tvBrand.getText() + "\n"
                + getString(R.string.share_device_code) + ": " + kvDevice.getText() + "\n"
                + getString(R.string.share_product) + ": " + kvProduct.getText() + "\n"
                + getString(R.string.share_board) + ": " + kvBoard.getText() + "\n"
                + getString(R.string.share_hardware) + ": " + kvHardware.getText() + "\n"
                + getString(R.string.share_android_api) + ": " + kvAndroid.getText() + " / " + kvApi.getText() + "\n"
                + getString(R.string.share_build_id) + ": " + kvBuildId.getText() + "\n"
                + getString(R.string.share_security_patch) + ": " + kvSecPatch.getText() + "\n"
                + getString(R.string.share_bootloader) + ": " + kvBoot.getText() + "\n"
                + getString(R.string.share_build) + ": " + kvTypeTags.getText() + "\n"
                + getString(R.string.share_abi) + ": " + kvAbis.getText() + "\n"
                + getString(R.string.share_soc) + ": " + kvSoc.getText();
    }

    private void copyToClipboard(String str) {
        Copy(str, "device");
    }

    private void share(String s) {
        ShareText(s);
    }

    /**
     * Null, empty or whitespace-only input becomes an em dash; any other string is returned
     * untrimmed.
     */
    private String nz(String str) {
        return (str == null || str.trim().isEmpty()) ? "\u2014" : str;
    }

    /**
     * Upper-cases only the first character with the default locale and keeps the rest, so "acme"
     * becomes "Acme"; empty or null input gives an em dash.
     */
    private String capitalize(String s) {
        if (TextUtils.isEmpty(s)) return "\u2014";
        char first = s.charAt(0);
        return s.length() == 1
                ? String.format("%s", String.valueOf(first).toUpperCase(Locale.getDefault()))
                : String.format("%s%s", String.valueOf(first).toUpperCase(Locale.getDefault()), s.substring(1));

    }
}

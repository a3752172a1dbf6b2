/*
 * Serves as the common base for the app's screens. On create it takes the AppController singleton,
 * builds a Controller and reads the app version, and it sets an English locale on the base
 * context. Subclasses call its helpers to fill a header from stored preferences, open other
 * screens with a slide animation, show banner ads with a periodic interstitial, check
 * connectivity, share text and copy text to the clipboard.
 */
package com.lantator.myandroid.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantator.myandroid.Ads.AdBanner;
import com.lantator.myandroid.Ads.AdInterstitial;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Helper.LocaleHelper;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.Models.Enums;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.Controller;
import com.lantator.myandroid.Services.PreferenceUtil;

@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity {
    String TAG = "MyAndroid";
    /**
     * Refers to this instance, so inner classes can use it.
     */
    protected final BaseActivity mBaseActivity = this;
    public String nameVersion, releaseVersion, operatorName, deviceName , currentVersion;
    public AppController appController;
    public Controller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appController = AppController.getInstance();
        controller = new Controller(this);
        currentVersion = controller.GetAppVersion();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before onCreate runs, so resources resolve in "en" whatever the system
        // language is.
        super.attachBaseContext(LocaleHelper.onAttach(
                newBase,
                "en"
        ));
    }

    /**
     * The values come from preferences written elsewhere, such as by AndroidVersionActivity; until
     * those are written, each view shows "-".
     */
    public void SetHeader(TextView tvPhoneInfo, TextView tvOperatorName, TextView tvDeviceName) {
        nameVersion = PreferenceUtil.getString(PreferencesKeys.NAME_VERSION, "-");
        releaseVersion = PreferenceUtil.getString(PreferencesKeys.RELEASE_VERSION, "-");
        operatorName = PreferenceUtil.getString(PreferencesKeys.OPERATOR_NAME, "-");
        deviceName = PreferenceUtil.getString(PreferencesKeys.DEVICE_NAME, "-");

        tvPhoneInfo.setText(releaseVersion + "\n" + nameVersion);
        tvOperatorName.setText(operatorName);
        tvDeviceName.setText(deviceName);
    }

    public void goActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

            public void ShowAds(final Activity activity, LinearLayout linearLayout) {
        AdBanner adBanner = new AdBanner(activity, linearLayout);
        adBanner.loadBanner();

        // Each call raises a stored counter by one.
        PreferenceUtil.commitInt(Enums.SPKeys.AdViewCounter.toString(), PreferenceUtil.getInt(Enums.SPKeys.AdViewCounter.toString(), 0) + 1);

        // When the counter reaches 10, it is reset to 0 and an interstitial is loaded and shown.
        // Because the counter is stored in preferences, this happens once every ten calls across
        // screens and launches.
        if (PreferenceUtil.getInt(Enums.SPKeys.AdViewCounter.toString(), 0) == 10) {
            PreferenceUtil.commitInt(Enums.SPKeys.AdViewCounter.toString(), 0);
            AdInterstitial adInterstitial = new AdInterstitial(activity);
            adInterstitial.loadAndShow();
        }
    }

    public final boolean EthernetControl() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // When there is no active network the call returns null, and the method returns false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    public void ShareText(String sharedText) {
        // Null or empty text opens no chooser.
        if (TextUtils.isEmpty(sharedText)) {
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText);

        startActivity(Intent.createChooser(shareIntent, getString(R.string.btn_share)));
    }


    public void Copy(String infoText, String label){
        // Skips null, empty and the em dash placeholder; for these nothing is copied and no toast
        // appears.
        if (!TextUtils.isEmpty(infoText) && !("—".contentEquals(infoText))){
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(label, infoText);
            clipboard.setPrimaryClip(clipData);
            Toast.makeText(BaseActivity.this, "Copied info", Toast.LENGTH_SHORT).show();
        }
    }

}

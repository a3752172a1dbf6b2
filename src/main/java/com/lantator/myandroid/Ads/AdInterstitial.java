/*
 * Loads a single interstitial ad and shows it as soon as it arrives. show() displays a held ad
 * once and then drops it. One AdRequest is built in the constructor and reused for every load.
 */
package com.lantator.myandroid.Ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitial Ad Helper (Java)
 * - Kurulum: loadAndShow() çağrınca yükler ve hemen gösterir
 * - Hata yakalama ve loglama
 */
public class AdInterstitial {

    private static final String TAG = "AdInterstitial";

    private final Activity activity;
    private InterstitialAd mInterstitialAd;
    /**
     * Built once and shared by all loadAndShow calls.
     */
    private final AdRequest adRequest;

    public AdInterstitial(@NonNull Activity activity) {
        this.activity = activity;
        this.adRequest = new AdRequest.Builder().build();
    }

    /*** Yüklenmişse gösterir. */
    public void show() {
        // Shows only the last successfully loaded ad, once. Showing or a failed load clears it, so
        // show() then only logs.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            // An interstitial is shown only once, so the reference is cleared right after show.
            mInterstitialAd = null;
        } else {
            Log.w(TAG, "⚠ Interstitial not loaded yet. Call load() before show().");
        }
    }

    /** Yükler ve hemen gösterir. */
    public void loadAndShow() {
        // Each call issues its own request. The callback stores the ad and immediately calls
        // show(), which displays and clears it, so the field holds an ad only between those two
        // steps.
        InterstitialAd.load(
                activity,
                AdsUnitID.INTERSTITIAL,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.d(TAG, "✅ Interstitial loaded successfully - No restriction detected.");
                        show(); // Reklamı hemen göster
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves nothing to show, so any later show() call only
                        // logs.
                        mInterstitialAd = null;
                        logAdError(loadAdError);
                    }
                }
        );
    }

    private void logAdError(@NonNull LoadAdError error) {
        Log.e(TAG, "❌ Interstitial failed. Code: " + error.getCode()
                + " | Message: " + error.getMessage());

        // Adds a hint for the three common error codes; all other codes share one generic message.
        switch (error.getCode()) {
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                Log.w(TAG, "❌ Invalid request. Check Ad Unit ID or Ad Request setup.");
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                Log.w(TAG, "⚠ Network error. Check internet connection.");
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                Log.w(TAG, "⚠ Possible Ad Restriction or No Fill. Check AdMob Policy Center.");
                break;
            default:
                Log.w(TAG, "ℹ Unknown error. Review policy status.");
                break;
        }
    }
}

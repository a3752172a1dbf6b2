/*
 * Places a single anchored adaptive banner in a LinearLayout, sized to the container's width in
 * the current orientation. If that load fails, it swaps in a standard-size banner once. loadBanner
 * defers its work to the container's message queue and first removes and destroys any earlier
 * banner. onPause, onResume and destroyBanner forward to whichever AdView is current, for the host
 * activity's matching callbacks.
 */
package com.lantator.myandroid.Ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Adaptive Banner Helper (Java)
 * - Ekran oriyantasyonuna göre otomatik banner yüksekliği
 * - Hata yakalama ve loglama
 * - Fallback: başarısızsa standart boyuta dön
 * - Activity yaşam döngüsüne uyumlu (pause/resume/destroy)
 */
public class AdBanner {

    private static final String TAG = "AdBanner";

    private final Activity activity;
    private final LinearLayout adContainer;
    /**
     * The one banner view currently in the container; replaced by each load and by the fallback.
     */
    private AdView adView;

    public AdBanner(@NonNull Activity activity, @NonNull LinearLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    /*** Banneri yükler. */
    public void loadBanner() {
        // Posting to the container runs the work after pending layout, so getWidth usually returns
        // the measured width.
        adContainer.post(() -> {
            // Mevcut banner varsa temizle
            if (adView != null) {
                adContainer.removeView(adView);
                adView.destroy();
                adView = null;
            }

            adView = new AdView(activity);
            adView.setAdUnitId(AdsUnitID.BANNER);

            AdSize adSize = getAdaptiveSize();
            adView.setAdSize(adSize);
            adContainer.addView(adView);

            AdRequest request = new AdRequest.Builder().build();

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "✅ Adaptive banner loaded: " + adSize);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    logAdError(error);
                    // The fallback AdView gets no listener, so a failed fallback load ends there
                    // and does not loop.
                    tryFallback();
                }
            });

            adView.loadAd(request);
        });
    }

    private AdSize getAdaptiveSize() {
        int adWidthPx = adContainer.getWidth();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // A container not yet laid out reports width 0, so the full screen width is used instead.
        if (adWidthPx == 0) {
            adWidthPx = metrics.widthPixels;
        }
        // Example: 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidthDp = (int) (adWidthPx / metrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidthDp);
    }

    private void tryFallback() {
        if (adView != null) {
            // An AdView takes its size only once, so the fixed standard BANNER size of 320x50 dp
            // goes on a new one in its place, which is then loaded.
            adContainer.removeView(adView);
            adView.destroy();
            adView = new AdView(activity);
            adView.setAdUnitId(AdsUnitID.BANNER);
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Logs the code and message, then a hint for the three common load-error codes.
     */
    private void logAdError(@NonNull LoadAdError error) {
        Log.e(TAG, "❌ Banner failed. Code: " + error.getCode() + " | Message: " + error.getMessage());
        switch (error.getCode()) {
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                Log.w(TAG, "❌ Invalid request. Ad Unit ID/isteği kontrol et.");
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                Log.w(TAG, "⚠ Network error. Bağlantıyı kontrol et.");
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                Log.w(TAG, "⚠ No fill / olası kısıtlama. Policy Center’ı kontrol et.");
                break;
            default:
                Log.w(TAG, "ℹ Diğer hata.");
        }
    }



    /*** Activity onPause */
    public void onPause() {
        if (adView != null) adView.pause();
    }

    /*** Activity onResume */
    public void onResume() {
        if (adView != null) adView.resume();
    }

    /*** Activity onDestroy */
    public void destroyBanner() {
        if (adView != null) adView.destroy();
    }


}

/*
 * Fills a native-ad TemplateView, and the constructor does this at once. If the AdsManager cache
 * returns an ad, it is bound immediately; otherwise a one-off AdLoader request is made. Either way
 * AdsManager is asked to prefetch more afterwards. An ad that arrives after its activity is
 * finishing, destroyed or changing configuration is destroyed instead of bound.
 */
package com.lantator.myandroid.Ads;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Native Ad Helper (Java)
 * - Önbellekte reklam varsa template view'a bağlar, yoksa AdLoader ile anında ister
 * - Hata yakalama & loglama
 */
public class AdNative {

    private static final String TAG = "AdNative";

    public AdNative(Activity activity, TemplateView templateView) {
        bindOrLoad(activity, templateView);
    }

    public void bindOrLoad(Activity activity, TemplateView templateView) {
        // Without a view or an activity there is nothing to bind, so no load or prefetch starts.
        if (templateView == null || activity == null) return;

        // MobileAds'i başlat
        com.google.android.gms.ads.MobileAds.initialize(activity.getApplicationContext());

        // A null result is treated as an empty cache.
        NativeAd cached = AdsManager.get().pop();
        if (cached != null) {
            // Cash'te varsa anında bağla
            bindToTemplate(templateView, cached);
            // Önbelleği yeniden doldur
            AdsManager.get().prefetch(activity.getApplicationContext());
            return;
        }

        // ---- Cache boş → tek seferlik kısa yolu olarak anında isteyelim
        requestNow(activity, templateView);

        // Arka planda kuyruğu tazele (kullanıcıyı bekletmez)
        AdsManager.get().prefetch(activity.getApplicationContext());
    }

    /** Önbellek olmadan doğrudan reklam ister; activity kapanmışsa gelen reklamı yok eder. */
    private void requestNow(Activity activity, TemplateView templateView) {
        AdLoader loader = new AdLoader.Builder(activity, AdsUnitID.NATIVE)
                .forNativeAd(reklan -> {
                    // The ad may arrive after the screen is gone; binding it then would touch a
                    // dead view, so it is destroyed instead.
                    if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                        bindToTemplate(templateView, reklan);
                        Log.d(TAG, "✅ Native ad loaded & bound (no cache).");
                    } else {
                        reklan.destroy();
                    }
                })
                .withAdListener(new AdListener() {
                    // Only failures are handled here; a successful load goes through the
                    // forNativeAd callback above.
                    @Override public void onAdFailedToLoad(LoadAdError e) { logAdError(e); }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        loader.loadAd(new AdRequest.Builder().build());
    }

    /** Reklamı şeffaf arka planla template'e bağlar. */
    private void bindToTemplate(TemplateView templateView, NativeAd reklan) {
        NativeTemplateStyle style = new NativeTemplateStyle.Builder()
                .withMainBackgroundColor(new ColorDrawable(0))
                .build();

        templateView.setStyles(style);
        templateView.setNativeAd(reklan);
    }


    private void logAdError(LoadAdError e) {
        Log.e(TAG, "❌ Native failed. Code=" + e.getCode() + " msg=" + e.getMessage());
        // Gives a hint for network, invalid-request and no-fill errors, and one generic line for
        // the rest.
        switch (e.getCode()) {
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                Log.w(TAG, "⚠ Network error. İnternet bağlantısını kontrol et.");
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                Log.w(TAG, "❌ Invalid request. Ad Unit ID veya istek parametrelerini kontrol et.");
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                Log.w(TAG, "⚠ No fill / olası kısıtlama. Policy Center ve trafik kalitesini kontrol et.");
                break;
            default:
                Log.w(TAG, "ℹ Diğer hata.");
        }
    }
}

/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain ad service that answers
 * every request at once, so the app's ad code runs. It shows no real ads. See README. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdRequest.deliver(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    /**
     * Shows nothing and reports nothing, where the SDK shows a full-screen ad.
     */
    public void show(Activity activity) {
    }
}

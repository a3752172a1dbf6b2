/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain ad service that answers
 * every request at once, so the app's ad code runs. It shows no real ads. See README. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // Always loads at once, where the SDK may report a failed load instead.
        AdRequest.deliver(() -> callback.onAdLoaded(new RewardedAd()));
    }

    /** No ad is watched here, so no reward is earned. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
    }
}

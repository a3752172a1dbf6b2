/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain ad service that answers
 * every request at once, so the app's ad code runs. It shows no real ads. See README. */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's click, open, close and impression callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

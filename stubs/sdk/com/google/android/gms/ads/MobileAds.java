/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain ad service that answers
 * every request at once, so the app's ad code runs. It shows no real ads. See README. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context) {
    }

    /**
     * Reports completion with an empty status, where the SDK's status lists each adapter's state.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdRequest.deliver(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}

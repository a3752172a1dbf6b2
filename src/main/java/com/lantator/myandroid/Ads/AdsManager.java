/*
 * Keeps a process-wide queue of up to two preloaded native ads so that a screen can take one at
 * once. prefetch tops the queue up, counting requests still in flight so repeated calls do not
 * overshoot. Each loaded ad is appended; a failed load only frees its slot, so a later prefetch
 * tries again. pop hands out the oldest ad and removes it, and refilling is left to the next
 * prefetch call.
 */
package com.lantator.myandroid.Ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayDeque;

/**
 * Process-wide cache of native ads, so a screen can bind one at once instead of waiting for a
 * load.
 */
public class AdsManager {
    private static final String TAG = "AdsManager";
    private static final int CACHE_SIZE = 2;
    /**
     * Created lazily by get; the synchronized method means concurrent first calls still produce a
     * single instance.
     */
    private static AdsManager instance;

    private final ArrayDeque<NativeAd> cache = new ArrayDeque<>();
    /**
     * Requests sent but not yet answered; each load decrements it exactly once, either on success
     * or on failure.
     */
    private int loading = 0;

    public static synchronized AdsManager get() {
        if (instance == null) instance = new AdsManager();
        return instance;
    }

    /** Requests as many ads as the cache lacks, counting those already on their way. */
    public void prefetch(Context context) {
        // With one cached ad and none loading, exactly one request goes out; a second call before
        // it answers sees 1 + 1 = 2 and sends none.
        while (cache.size() + loading < CACHE_SIZE) {
            loading++;
            // The application context is used, so a pending load does not hold on to the calling
            // activity.
            AdLoader loader = new AdLoader.Builder(context.getApplicationContext(), AdsUnitID.NATIVE)
                    .forNativeAd(ad -> {
                        loading--;
                        cache.add(ad);
                    })
                    .withAdListener(new AdListener() {
                        @Override public void onAdFailedToLoad(LoadAdError e) {
                            // Only the slot is released; nothing is retried here, and the queue
                            // stays short until prefetch runs again.
                            loading--;
                            Log.w(TAG, "Native prefetch failed: " + e.getMessage());
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            loader.loadAd(new AdRequest.Builder().build());
        }
    }

    /** The oldest cached ad, taken out of the cache; null when it is empty. */
    public NativeAd pop() {
        // ArrayDeque.poll returns the head or null, so callers must handle an empty cache.
        return cache.poll();
    }
}

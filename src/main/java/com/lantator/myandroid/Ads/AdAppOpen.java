/*
 * Manages one app-open ad: loads it, keeps it with its load time, and shows it when the app
 * process returns to the foreground. As activity lifecycle callbacks it tracks the latest started
 * or resumed activity; as a process lifecycle observer, ON_START calls showAdIfAvailable on that
 * activity. If no fresh ad is held, the caller's listener fires at once and a load begins. After
 * the ad is dismissed or fails to show, it is cleared and the next one is requested. A loaded ad
 * counts as usable for four hours.
 */
package com.lantator.myandroid.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lantator.myandroid.AppController;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Loads and shows app open ads.
 */
public class AdAppOpen implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String AD_UNIT_ID = AdsUnitID.SPLASH;
    private static final String LOG_TAG = "AppOpenManager";


    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Registered for activity callbacks in the constructor, so this object receives every
     * activity's lifecycle events.
     */
    private final AppController myApplication;
    /**
     * Set when any activity starts or resumes; cleared when any activity is destroyed.
     */
    private Activity currentActivity;

    /**
     * Static, so the flag is shared by every instance of this class.
     */
    private static boolean isShowingAd = false;

    /**
     * Milliseconds since the epoch when the held ad arrived; 0 until the first load succeeds.
     */
    private long loadTime = 0;
    /**
     * Set while a request is in flight, so overlapping fetchAd calls do not start a second load.
     */
    private boolean isLoadingAd = false;


    public AdAppOpen(AppController myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }



    /** Callback invoked when showing the app open ad has finished. */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /** Request an ad. */
    public void fetchAd(Context context) {
        // Returns early while a load is running or a fresh ad is already held, so repeated calls
        // never stack requests.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        isLoadingAd = true;

        AdRequest request = new AdRequest.Builder().build();


        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // Stamps the arrival time that isAdAvailable checks against the four-hour
                        // limit.
                        loadTime = (new Date()).getTime();

                        Log.d(LOG_TAG, "onAdLoaded.");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // No retry here; the next load starts on a later showAdIfAvailable call
                        // that finds no ad.
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                };
        AppOpenAd.load(
                context,  AD_UNIT_ID, request,
                loadCallback);
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs when the process moves to the foreground and shows the ad on the activity last
        // recorded by the activity callbacks.
        showAdIfAvailable(currentActivity);
        Log.d(LOG_TAG, "onStart");
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable(@NonNull final Activity activity) {
        // Call the overloaded method with a listener that does nothing
        showAdIfAvailable(activity, new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
                // Implement as no-op
            }
        });
    }


    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable(
            @NonNull final Activity activity,
            @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {

        // Only one app-open ad may be on screen; a repeat foreground event while it shows is
        // ignored.
        if (isShowingAd) {
            Log.d(LOG_TAG, "The app open ad is already showing.");
            return;
        }

        if (!isAdAvailable()) {
            Log.d(LOG_TAG, "The app open ad is not ready yet.");
            // The listener is told right away, so the caller continues without waiting for the
            // load that starts next.
            onShowAdCompleteListener.onShowAdComplete();
            fetchAd(activity);
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A shown ad cannot be reused, so both dismissal and show failure drop it
                        // and load a replacement.
                        appOpenAd = null;
                        isShowingAd = false;

                        Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");

                        onShowAdCompleteListener.onShowAdComplete();
                        fetchAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        appOpenAd = null;
                        isShowingAd = false;

                        Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                        onShowAdCompleteListener.onShowAdComplete();
                        fetchAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                    }
                };

        Log.d(LOG_TAG, "Will show ad.");


        // The flag is raised before show so that a second call arriving during display returns
        // early.
        isShowingAd = true;
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        // Shown on the given activity, which is also the context for the reload after dismissal.
        appOpenAd.show(activity);

    }

    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Utility method to check if ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, below 4 × 3,600,000 = 14,400,000,
        // so it is still usable; at 5 hours it is not.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // A loaded ad is treated as valid for four hours.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // no-op
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Start and resume both record the activity, so the latest visible one is used for
        // showing.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // no-op
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // no-op
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        // no-op
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference on any activity's destruction, even one that was not the current
        // activity.
        currentActivity = null;
    }

}

/*
 * Loads a rewarded ad on the Activity passed to the constructor and shows it as soon as it loads.
 * showVideo with no ad held starts load, and a successful load calls showVideo again, so either
 * entry point ends with the ad shown once it is ready. The class extends AppCompatActivity, but
 * every show and load uses the activity given to the constructor.
 */
package com.lantator.myandroid.Ads;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdReward extends AppCompatActivity {
    // Rewarded Ad reference.
    public RewardedAd mRewardedAd;
    /**
     * One request object, reused by every load.
     */
    AdRequest adRequest = new AdRequest.Builder().build();

    public static String TAG = "RewardedAd";
    Activity activity;

    public AdReward(Activity activity) {
        this.activity = activity;
    }

    // Load the rewarded ad.
    public void load() {
        // A failed load only logs and clears the ad; nothing retries until showVideo or load is
        // called again.
        RewardedAd.load(activity, AdsUnitID.REWARD, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d(TAG, adError.toString());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                        // Show the ad
                        showVideo();
                    }
                });
    }

    // Show the rewarded ad.
    public void showVideo() {
        if (mRewardedAd != null) {
            // The earned-reward callback reads the amount and type from the reward item.
            mRewardedAd.show(activity, rewardItem -> {
                Log.d(TAG, "The user earned the reward.");

                //Ödül Miktarı
                int rewardAmount = rewardItem.getAmount();

                //Ödül tipi
                String rewardType = rewardItem.getType();
            });
            // A rewarded ad shows once; the next call loads a new one.
            mRewardedAd = null;
        } else {
            // Starts a load whose success calls back into showVideo, which then shows the ad.
            load();
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }



    }


}

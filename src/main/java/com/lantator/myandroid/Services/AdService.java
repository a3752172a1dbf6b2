package com.lantator.myandroid.Services;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lantator.myandroid.Ads.AdBanner;
import com.lantator.myandroid.Ads.AdInterstitial;

public class AdService extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void adView(Activity activity, LinearLayout adContainer){
        // The banner and full-screen ad objects are not kept here.
        AdBanner adBanner = new AdBanner(activity,adContainer);
        adBanner.loadBanner();
        // The counter lives in the preferences, so every screen calling adView shares one count.
        PreferenceUtil.commitInt("adViewCounter", PreferenceUtil.getInt("adViewCounter", 0) + 1 );

        // Every fourth banner view also shows a full-screen ad
        if (PreferenceUtil.getInt("adViewCounter", 0) ==  4 ){
            // Resetting on reaching 4 makes the count cycle 1, 2, 3, 4→0.
            PreferenceUtil.commitInt("adViewCounter", 0 );
            AdInterstitial adInterstitial =  new AdInterstitial(activity);
            adInterstitial.loadAndShow();
        }

    }


}

package com.lantator.myandroid.Services;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.lantator.myandroid.AdBanner;
import com.lantator.myandroid.AdFull;
import com.lantator.myandroid.AppController;

public class AdService extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void adView(Activity activity, LinearLayout adBanner){
        // The banner and full-screen ad objects are not kept here; only their constructors run.
        AdBanner adBanner1 = new AdBanner(activity,adBanner);
        // The counter lives in AppController, so every screen calling adView shares one count.
        AppController.getInstance().putDataInt("adViewCounter", AppController.getInstance().getDataInt("adViewCounter") + 1 );

        // Every fourth banner view also shows a full-screen ad
        if (AppController.getInstance().getDataInt("adViewCounter") ==  4 ){
            // Resetting on reaching 4 makes the count cycle 1, 2, 3, 4→0.
            AppController.getInstance().putDataInt("adViewCounter", 0 );
            AdFull adFull =  new AdFull(activity);
        }

    }


}

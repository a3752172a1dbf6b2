/*
 * Shows the about screen: a toolbar with a back icon, the app's version read through a Controller,
 * and a banner ad loaded on every resume. The back button closes the screen with a slide-out
 * animation, and the feedback action opens the feedback-info screen.
 */
package com.lantator.myandroid.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.Controller;

import java.util.Objects;

public class AboutActivity extends BaseActivity {

    public TextView tvAppVersion;
    public Controller controller ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.nav_about);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_about);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        // A separate Controller is built here; it looks up this app's own package, and the version
        // string it returns fills the appVersion format string.
        controller = new Controller(this);
        tvAppVersion = findViewById(R.id.tvAppVersion);
        String version = controller.getAppDetailByPackageName(getPackageName()).getAppVersion();
        tvAppVersion.setText(getString(R.string.appVersion,version));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so every return to this screen also counts towards the interstitial
        // counter in ShowAds.
        ShowAds(AboutActivity.this,(LinearLayout) findViewById(R.id.adView));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;
        }
        // Every menu item is reported as handled, so nothing is passed up to the superclass.
        return true;
    }

    public void GoFeedback(View view){
        Intent feedbackIntent = new Intent(this, FeedbackActivity.FeedbackInfoActivity.class);
        // Passes the value 3 under the "mHelp" extra to the receiving screen.
        feedbackIntent.putExtra("mHelp", 3);
        startActivity(feedbackIntent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}

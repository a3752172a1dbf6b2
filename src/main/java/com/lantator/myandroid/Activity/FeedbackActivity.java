/*
 * Gives users a feedback screen with three choices and a detail screen for the chosen one.
 * FeedbackActivity starts FeedbackInfoActivity and passes the choice as the int extra "mHelp",
 * using the LIKE, DISLIKE and HELP constants that both classes share. The detail screen then
 * either offers rating the app or opens an e-mail chooser. The static helpers setToolbar and
 * goBack give both screens the same toolbar, title and back animation.
 */
package com.lantator.myandroid.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.Controller;

import java.util.Objects;

/**
 * Like, dislike and help each open FeedbackInfoActivity with the int extra "mHelp".
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * These values travel in the "mHelp" extra, so the sender and the reader must use the same
     * constants.
     */
    private static final int LIKE = 1, DISLIKE = 2, HELP = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setToolbar(this);

        findViewById(R.id.ivLike).setOnClickListener(v -> openInfo(LIKE));
        findViewById(R.id.ivDislike).setOnClickListener(v -> openInfo(DISLIKE));
        findViewById(R.id.ivHelp).setOnClickListener(v -> openInfo(HELP));
    }

    @Override
    public void onResume() {
        super.onResume();
        ShowAds(this, (LinearLayout) findViewById(R.id.adView));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true, so every menu item counts as handled, and only home closes the
        // screen.
        return goBack(this, item);
    }

    private void openInfo(int help) {
        Intent intent = new Intent(this, FeedbackInfoActivity.class);
        intent.putExtra("mHelp", help);
        startActivity(intent);
        // Slides in from the right; goBack later reverses this with the left-hand animations.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * Static so the nested screen can reuse it; both screens therefore always show the tvFeedback
     * title.
     */
    private static void setToolbar(BaseActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(activity.getSupportActionBar()).setTitle(R.string.tvFeedback);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(activity);
    }

    private static boolean goBack(BaseActivity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    /**
     * Shows the message for the choice in "mHelp": a like leads to rating the app, a dislike or a
     * help request to an e-mail to the publisher.
     */
    public static class FeedbackInfoActivity extends BaseActivity {

        private static final String FEEDBACK_EMAIL = "feedback@publisher.example";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_feedback_info);
            setToolbar(this);

            // A missing extra falls back to HELP, which shows the general help message.
            int help = getIntent().getIntExtra("mHelp", HELP);
            TextView tvHelpMessage = findViewById(R.id.tvHelpMessage);
            Button btnSendEmail = findViewById(R.id.btnSendEmail);
            if (help == LIKE) {
                tvHelpMessage.setText(R.string.tvHelpInfo);
                btnSendEmail.setText(R.string.btnRateApp);
                btnSendEmail.setOnClickListener(v -> Controller.RateApp(this));
            } else {
                // Any value other than LIKE or DISLIKE, whether HELP or unknown, gets the general
                // help message.
                tvHelpMessage.setText(help == DISLIKE ? R.string.tvHelpNegattiveComments : R.string.tvHelpMessage);
                btnSendEmail.setText(R.string.btnSendMail);
                btnSendEmail.setOnClickListener(v -> sendEmail());
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            ShowAds(this, (LinearLayout) findViewById(R.id.adView));
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return goBack(this, item);
        }

        private void sendEmail() {
            // ACTION_SENDTO with a mailto: URI restricts the choice to apps that handle e-mail.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
            // The subject reads as the app name, currentVersion and the feedback title, joined as
            // "<name> <version> - <title>".
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + currentVersion + " - " + getString(R.string.tvFeedback));
            startActivity(Intent.createChooser(intent, getString(R.string.btnSendMail)));
        }
    }
}

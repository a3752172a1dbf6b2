/*
 * Runs the app's home screen: a navigation drawer, a grid of feature cards, an options menu and an
 * exit dialog, each of which routes to another screen or to a Controller action. onCreate sets up
 * the drawer and the interstitial ad, reads the installed version name and starts a server check
 * that can reveal an update card. onResume runs the one-time consent flow, which then initializes
 * ads, refills the drawer header and rebuilds the card grid. Back only leaves the screen through
 * the exit dialog.
 */
package com.lantator.myandroid.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.lantator.myandroid.Adapter.MainCardAdapter;
import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.Ads.AdInterstitial;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Helper.DataHelper;
import com.lantator.myandroid.Helper.ServiceHelper;
import com.lantator.myandroid.Models.AppVersionModel;
import com.lantator.myandroid.Models.MainCardModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.Controller;
import com.lantator.myandroid.Services.PreferenceUtil;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemClickListener {

    /**
     * Created in onCreate and used by the menu, drawer and version-check handlers for store,
     * share, privacy and update actions.
     */
    private Controller controller;
    /**
     * Stays null if the package lookup in onCreate fails, and the version URL then carries the
     * text "null".
     */
    public String currentVersion;
    public CardView cvNewVersionAvailable;
    public AdInterstitial adInterstitial;
    private GridView cardGridView;
    private MainCardAdapter mainCardAdapter;
    private List<MainCardModel> mainCardModels;
    public TextView tvAppUpdateTitle;

    /**
     * Static, so it is shared by every MainActivity instance in the process and the consent flow
     * runs at most once per process, not once per activity.
     */
    private static final AtomicBoolean CMP_CALLED = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.app_name);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Assigned before the menu and grid handlers can run, since they rely on these objects.
        appController = AppController.getInstance();
        controller = new Controller(this);
        mainCardModels = new ArrayList<>();

        adInterstitial = new AdInterstitial(MainActivity.this);
        adInterstitial.loadAndShow();

        FloatingActionButton fabAddMainCard = findViewById(R.id.fabAddMainCard);
        fabAddMainCard.setOnClickListener(v -> goActivity(EditMainCardActivity.class));

        // The version name must be read before checkAppVersion, because that method builds its URL
        // from currentVersion.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checkAppVersion();
    }

    /**
     * The first caller flips the flag and continues; every later call, including those from each
     * onResume, returns at once.
     */
    private void requestConsentSafely() {
        if (!CMP_CALLED.compareAndSet(false, true)) return;

        try {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);

            // Every outcome of the consent request calls startAds: a success with or without a
            // form error, an update error, or any thrown Throwable, so ads are initialized
            // whichever branch runs.
            consentInformation.requestConsentInfoUpdate(this, params,
                    () -> {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> {
                            if (formError != null) {
                                Log.w("CMP", "Form Error: " + formError.getMessage());
                            }
                            startAds();
                        });
                    },
                    formError -> {
                        Log.w("CMP", "Update Error: " + formError.getMessage());
                        startAds();
                    });

        } catch (Throwable t) {
            Log.e("CMP", "Consent init crash guarded", t);
            startAds();
        }
    }

    /**
     * The completion callback is empty, so nothing here waits for initialization to finish.
     */
    private void startAds() {
        MobileAds.initialize(this, initializationStatus -> {
            // AdMob initialized - ready to load ads
        });
    }

    /**
     * The card is hidden before the request goes out, so only a fresh response can make it
     * visible. For version "1.4" the URL ends in "version=1.4&platform=0&packageName=" followed by
     * this app's package name.
     */
    public void checkAppVersion() {
        cvNewVersionAvailable = findViewById(R.id.cvNewVersionAvailable);
        tvAppUpdateTitle = findViewById(R.id.tvAppUpdateTitle);
        cvNewVersionAvailable.setVisibility(View.GONE);
        String url = ServiceHelper.CheckAppVersion + "version=" + currentVersion + "&platform=0&packageName=" + getPackageName();
        new GetVersionCode().execute(url);
    }

    /**
     * doInBackground only builds a Volley request and adds it to the queue, then returns null; the
     * reply is handled later by the response listener, not by onPostExecute, which receives that
     * null.
     */
    private class GetVersionCode extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String url = params[0];

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    response -> {
                        // A null or empty response, a body that is not JSON, or a model whose type
                        // is null, leaves the card hidden. A forced update hands off to Controller
                        // and keeps the card hidden. Any other typed response shows the card with
                        // the server's current version.
                        if (response != null && !response.isEmpty()) {
                            AppVersionModel model = null;
                            try {
                                model = new Gson().fromJson(response, AppVersionModel.class);
                            } catch (JsonSyntaxException e) {
                                Log.e("Error", e.toString());
                            }
                            if (model != null) {
                                if (model.getType() != null && model.isForceUpdate()) {
                                    controller.UpdateApp(MainActivity.this);
                                    cvNewVersionAvailable.setVisibility(View.GONE);
                                } else if (model.getType() != null && !model.isForceUpdate()) {
                                    cvNewVersionAvailable.setVisibility(View.VISIBLE);
                                    tvAppUpdateTitle.setText(getString(R.string.app_version_title) + " " + model.getCurrentVersion());
                                }
                            }
                        }
                    },
                    error -> Log.e("Error", error.toString())
            );
            // Each version check goes on the app's one request queue.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            requestQueue.add(stringRequest);
            return null;
        }

        @Override
        protected void onPostExecute(String Code) {
            super.onPostExecute(Code);
        }
    }

    /**
     * The consent call is posted to the main looper, so it runs after onResume returns, not during
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Handler(Looper.getMainLooper())
                .post(this::requestConsentSafely);
        ShowAds(this, findViewById(R.id.adView));
        NavigationView navigationView = findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        TextView tvOperatorName, tvDeviceName, tvAndVer;
        tvAndVer = header.findViewById(R.id.tvHeaderAndroidVersion);
        tvOperatorName = header.findViewById(R.id.tvHeaderSignal);
        tvDeviceName = header.findViewById(R.id.tvHeaderPhoneName);
        SetHeader(tvAndVer, tvOperatorName, tvDeviceName);
        // The card list is reloaded from DataHelper and the adapter rebuilt on every resume, so
        // the grid shows whatever list DataHelper returns at that moment.
        init();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            showExitDialog();
    }

    /**
     * The dialog is shown before its buttons and ad view are looked up, since an AlertDialog
     * builds its content views only when it is shown.
     */
    public void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(getLayoutInflater().inflate(R.layout.alert_exit_app, null));
        AlertDialog exitDialog = alertDialogBuilder.create();
        // The window background is made transparent so only the inflated layout's own background
        // is drawn.
        Objects.requireNonNull(exitDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
        TemplateView nativeAd = exitDialog.findViewById(R.id.nativeAd);
        TextView yesBtn, noBtn;
        yesBtn = exitDialog.findViewById(R.id.dialog_exit);
        noBtn = exitDialog.findViewById(R.id.dialog_cancel);
        // Calls the superclass back handling directly, skipping this class's override, so "yes"
        // leaves instead of opening the dialog again.
        yesBtn.setOnClickListener(v -> MainActivity.super.onBackPressed());
        noBtn.setOnClickListener(v -> exitDialog.dismiss());
        new AdNative(MainActivity.this, nativeAd);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised item runs its action and then plays the slide-in transition; the result
        // of the superclass call is returned for every item.
        int id = item.getItemId();
        if (id == R.id.action_more_apps) {
            controller.GoPlay(this);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else if (id == R.id.action_feedback) {
            startActivity(new Intent(MainActivity.this, FeedbackActivity.class));
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else if (id == R.id.action_share) {
            controller.ShareApp(this);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else if (id == R.id.action_privacy_policy) {
            controller.OpenPrivacyPolicy(this);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        display(item.getItemId());
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Ids that match none of these branches do nothing.
     */
    public void display(int itemId) {
        if (itemId == R.id.nav_settings) {
            goActivity(SettingActivity.class);

        } else if (itemId == R.id.nav_manage_card_items) {
            goActivity(EditMainCardActivity.class);

        } else if (itemId == R.id.nav_feedback) {
            goActivity(FeedbackActivity.class);

        } else if (itemId == R.id.nav_rate_app) {
            Controller.RateApp(this);

        } else if (itemId == R.id.nav_share) {
            controller.ShareApp(this);

        } else if (itemId == R.id.nav_more_apps) {
            controller.GoPlay(this);

        }
    }

    /**
     * Maps a grid position to a drawer item id by index, so it holds 12 entries for positions 0 to
     * 11; a higher position would throw ArrayIndexOutOfBoundsException in onItemClick.
     */
    Integer[] ids = {R.id.nav_internet, R.id.nav_sdcard, R.id.nav_apps, R.id.nav_ram, R.id.nav_manufacture,
            R.id.nav_camera, R.id.nav_screen_size, R.id.nav_screen_density, R.id.nav_android_version,
            R.id.nav_operator, R.id.nav_flashlight, R.id.nav_battery};

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        display(ids[position]);
    }

    public void init() {
        // Each tap first stores View.GONE under the card's enum name, before any permission check,
        // so the value is saved even when navigation is then blocked.
        MainCardAdapter.CardItemClickListener cardItemClickListener = model -> {
            PreferenceUtil.commitInt(model.getConstants().name(), View.GONE);
            switch (model.getConstants()) {
                case QRCODE:
                case CAMERA:
                case FLASHLIGHT:
                    // Camera-based cards open their screen only when the camera permission check
                    // returns true; otherwise nothing navigates.
                    if (AppController.checkCameraAndRequestPermissions(this)) {
                        goActivity(model.gettClass());
                    }
                    break;
                case LOCATION:
                    if (AppController.checkLocationPermissions(this)) {
                        goActivity(model.gettClass());
                    }
                    break;
                case UPDATE_APP:
                    // Opens the store page for a fixed package name rather than the card's own
                    // class.
                    Controller.GoPlayStore(this, "com.coreapps.appupdate");
                    break;
                default:
                    goActivity(model.gettClass());
                    break;
            }
        };
        mainCardModels = DataHelper.GetMainCardList(this);
        mainCardAdapter = new MainCardAdapter(this, cardItemClickListener, mainCardModels);
        cardGridView = findViewById(R.id.cardGridView);
        cardGridView.setAdapter(mainCardAdapter);
    }

    /**
     * The public (View) signature matches what a layout onClick attribute requires.
     */
    public void UpdateApp(View view) {
        Controller.RateApp(this);
    }
}

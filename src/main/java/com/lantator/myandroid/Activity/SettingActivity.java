package com.lantator.myandroid.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantator.myandroid.Adapter.AdRVHLAdapter;
import com.lantator.myandroid.Adapter.SettingAdapter;
import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Helper.DataHelper;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.Models.AdGameModel;
import com.lantator.myandroid.Models.SettingsModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.Controller;
import com.lantator.myandroid.Services.PreferenceUtil;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SettingActivity extends BaseActivity implements AdRVHLAdapter.AdRVHLAdapterButtonListener {
    /**
     * Replaced on each UpdateUI; the item-click listener reads this field at click time, so taps
     * index into the newest list.
     */
    public List<SettingsModel> settingsModels;
    public ListView lvSettings;
    public RecyclerView recyclerView;
    public AdRVHLAdapter adRVHLAdapter;
    public List<AdGameModel> adGameModels = new ArrayList<>();
    public SettingAdapter settingAdapter;
    public AppController appController;
    public Controller controller;
    /**
     * Looked up once in onCreate and handed to a new AdNative on each resume.
     */
    TemplateView templateView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.title_settings);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_settings);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(this);

        appController = AppController.getInstance();
        controller = new Controller(this);
        templateView = findViewById(R.id.nativeAd);

        // The flag defaults to false when it was never stored; when it is false the block keeps
        // its layout visibility.
        if (PreferenceUtil.getBoolean(PreferencesKeys.SHOW_MY_AD, false)) {
            findViewById(R.id.llAdGame).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        // Called before super.onResume, and again on every return to the screen, so everything in
        // UpdateUI has to tolerate repeated runs.
        UpdateUI();
        super.onResume();

        new AdNative(this,templateView);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, but only the home arrow closes the screen with the
        // slide-back animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    public void UpdateUI() {
        lvSettings = findViewById(R.id.lvSettings);
        recyclerView = findViewById(R.id.rvHorizontalList);
        // The listener is set before settingsModels is reloaded below; this works because the
        // lambda reads the field only when a row is tapped.
        lvSettings.setOnItemClickListener((adapterView, view, i, l) -> {
            SettingsModel settingsModel = settingsModels.get(i);
            // Settings constants with no case here do nothing when tapped.
            switch (settingsModel.getConstants()) {
                case About:
                    goActivity(AboutActivity.class);
                    break;

                case SelectedLanguage:
                    startActivity(new Intent(SettingActivity.this, LanguageSelectActivity.class));
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    break;
                case ConsentPreferences:
                    openConsentPreferences();
                    break;

            }

        });

        settingsModels = DataHelper.GetSettingList(this);
        settingAdapter = new SettingAdapter(this, 0, settingsModels);
        lvSettings.setAdapter(settingAdapter);

        adGameModels = DataHelper.GetAdGameList(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));

        // UpdateUI runs on every resume; add the divider only once
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        // The promoted-app title is hidden when the list is empty and shown again otherwise, so a
        // later resume with entries restores it.
        if(adGameModels.size() <=0){
            findViewById(R.id.tvAdGameTitle).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tvAdGameTitle).setVisibility(View.VISIBLE);
        }
        // A new adapter and layout manager are attached on every resume, replacing those from the
        // previous UpdateUI.
        adRVHLAdapter = new AdRVHLAdapter(adGameModels, this);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(SettingActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        adRVHLAdapter.setAdRVHLAdapterButtonListener(this);
        recyclerView.setAdapter(adRVHLAdapter);


    }

    @Override
    public void onItemClick(AdGameModel model) {

        // Passes the tapped entry's app URL to Controller.GoPlayStore.
        Controller.GoPlayStore(this, model.getAppUrl());
    }

    /**
     * Requests a consent-info update with default parameters, then shows the privacy options form
     * whether the update succeeds or fails. If the form itself reports an error, a short toast
     * says it is not available.
     */
    private void openConsentPreferences() {
        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder().build();
        ConsentInformation consentInformation =
                UserMessagingPlatform.getConsentInformation(this);

        consentInformation.requestConsentInfoUpdate(this, params,
                () -> {
                    UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
                        if (formError != null) {
                            Toast.makeText(this, R.string.consent_form_not_available, Toast.LENGTH_SHORT).show();
                        }
                    });
                },
                error -> {
                    UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
                        if (formError != null) {
                            Toast.makeText(this, R.string.consent_form_not_available, Toast.LENGTH_SHORT).show();
                        }
                    });
                });
    }

}

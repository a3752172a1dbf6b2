/*
 * Lists three fixed promoted apps in a ListView and sends a button press on a row to the store for
 * that row's package name. onCreate builds the MoreAppsModel entries from string and icon
 * resources plus hard-coded ratings and counts. It then hands them to MoreAppsAdapter and
 * registers this activity as its button listener, which receives a package string through
 * onButtonClickListenerCompare.
 */
package com.lantator.myandroid.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.Adapter.MoreAppsAdapter;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Models.MoreAppsModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.Controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MoreAppsActivity extends BaseActivity implements MoreAppsAdapter.MoreAppsButtonListener {

    public MoreAppsAdapter adapter;
    public Controller controller;
    public ListView list;
    public MoreAppsModel moreAppsModel;
    public List<MoreAppsModel> moreAppsModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_more_apps);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(this);

        controller = new Controller(this);

        moreAppsModels = new ArrayList<MoreAppsModel>();
        list = findViewById(R.id.list);
        // moreAppsModel is replaced by a new object before each entry, so the list holds three
        // distinct items rather than one object added three times.
        moreAppsModel = new MoreAppsModel();
        moreAppsModel.setId(1);
        moreAppsModel.setTitle(getResources().getString(R.string.bmiCalculatortitle));
        moreAppsModel.setAppCount(2);
        moreAppsModel.setAppRate(4.8f);
        moreAppsModel.setAppRateCount(25);
        // The app URL field stores a package name, not a web address.
        moreAppsModel.setAppUrl("com.lantator.vkicalculate");
        moreAppsModel.setDescription(getResources().getString(R.string.bmiCalculatortitle));
        moreAppsModel.setPhotoUrl(R.mipmap.bmicalculator_icon);
        moreAppsModels.add(moreAppsModel);

        moreAppsModel = new MoreAppsModel();
        moreAppsModel.setId(2);
        moreAppsModel.setTitle(getResources().getString(R.string.androDiaryTitle));
        moreAppsModel.setAppCount(3);
        moreAppsModel.setAppRate(4.75f);
        moreAppsModel.setAppRateCount(203);
        moreAppsModel.setAppUrl("com.lantator.diary");
        moreAppsModel.setDescription(getResources().getString(R.string.androDiaryDesc));
        moreAppsModel.setPhotoUrl(R.mipmap.androdairy_icon);
        moreAppsModels.add(moreAppsModel);

        moreAppsModel = new MoreAppsModel();
        moreAppsModel.setId(3);
        moreAppsModel.setTitle(getResources().getString(R.string.calorieCalculatorTitle));
        moreAppsModel.setAppCount(79);
        moreAppsModel.setAppRate(3.87f);
        moreAppsModel.setAppRateCount(312);
        moreAppsModel.setAppUrl("com.lantator.calorie.calculator");
        moreAppsModel.setDescription(getResources().getString(R.string.calorieCalculatorTitle));
        moreAppsModel.setPhotoUrl(R.mipmap.calorie_icon);
        moreAppsModels.add(moreAppsModel);

        adapter = new MoreAppsAdapter(MoreAppsActivity.this, -1, moreAppsModels);
        // Registering this activity as the listener is what routes row button presses to
        // onButtonClickListenerCompare.
        adapter.setMoreAppsButtonListener(this);
        list.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Ads are requested again on each resume, into the adView container.
        LinearLayout adContainerView = findViewById(R.id.adView);
        ShowAds(MoreAppsActivity.this, adContainerView);
    }

    @Override
    public void onButtonClickListenerCompare(String url) {
        // Calls the static GoPlayStore with the package string it receives, so the controller
        // instance is not involved in this call.
        Controller.GoPlayStore(MoreAppsActivity.this, url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The back arrow closes the screen with the slide-out transition. Every item returns
            // true, so no selection reaches the superclass.
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }
}

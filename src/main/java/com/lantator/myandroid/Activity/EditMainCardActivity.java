/*
 * Lists the main-screen cards so the user can toggle whether each one is visible, and opens store
 * listings for two entries. DataHelper.GetEditMainCardList supplies the list and
 * EditMainCardAdapter displays it. The adapter's callback flips a boolean preference whose key is
 * the name of the card's getEditVisible() value. Row clicks on UPDATE_APP or MEMORY_GAME open the
 * matching store listing, and other rows do nothing. Ads are shown again on each resume.
 */
package com.lantator.myandroid.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.Adapter.EditMainCardAdapter;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Helper.DataHelper;
import com.lantator.myandroid.Models.MainCardModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.Controller;
import com.lantator.myandroid.Services.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EditMainCardActivity extends BaseActivity {

    public AppController appController;
    public ListView listView;
    public List<MainCardModel> mainCardModels = new ArrayList<>();
    public EditMainCardAdapter editMainCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_card_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_manage_card_items);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);
        appController = AppController.getInstance();

        listView = findViewById(R.id.list);

        EditMainCardAdapter.EditCardItemClickListener cardItemListener = model -> {
            // The default of true means a card with no stored value counts as visible, so its
            // first toggle stores false.
            boolean visible = !PreferenceUtil.getBoolean(model.getEditVisible().name(), true);
            PreferenceUtil.commitBoolean(model.getEditVisible().name(), visible);
        };

        // The same list instance goes to the adapter and is indexed by the row click listener, so
        // click positions match the displayed rows.
        mainCardModels = DataHelper.GetEditMainCardList(getApplicationContext());

        editMainCardAdapter = new EditMainCardAdapter(this, cardItemListener, mainCardModels);
        listView.setAdapter(editMainCardAdapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            MainCardModel model = mainCardModels.get(i);
            // Constants without a case fall through, and the click does nothing.
            switch (model.getConstants()) {
                case UPDATE_APP:
                    Controller.GoPlayStore(EditMainCardActivity.this, "com.coreapps.appupdate");
                    break;
                case MEMORY_GAME:
                    Controller.GoPlayStore(EditMainCardActivity.this, "com.lantator.memory.game.fruits");
                    break;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the ad container is filled again after returning to this
        // screen.
        ShowAds(EditMainCardActivity.this, (LinearLayout) findViewById(R.id.adView));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is consumed because true is returned. Only the home arrow closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }
}

/*
 * Shows a fixed list of six memory-game entries in a ListView and sends a tapped entry to the Play
 * Store. onCreate builds each GameListModel by hand, adds it to gameListModels and hands the list
 * to GameListAdapter. It registers this activity as the adapter's button listener, so taps come
 * back through onButtonClickListenerCompare. onResume fills the ad container again each time the
 * screen returns.
 */
package com.lantator.myandroid.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.Adapter.GameListAdapter;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Models.GameListModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.Controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GameListActivity extends BaseActivity implements GameListAdapter.CustomButtonListener {
    public boolean ads = true;
    public Controller controller;
    public GameListAdapter adapter;
    /**
     * Reused as a scratch variable while the list is built; a new instance is created before each
     * entry, so the list holds six separate objects, and after onCreate this field points at the
     * entry with id 6.
     */
    public GameListModel gameListModel;
    public ListView list;
    List<GameListModel> gameListModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_game_list);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(this);

        controller = new Controller(this);
        gameListModels = new ArrayList<>();

        list = findViewById(R.id.list);
        // Each entry sets an id, a title from string resources, a fixed rate of 5, a package-style
        // identifier and a mipmap icon; entries 3 and 5 share the same title string but differ in
        // identifier and icon.
        gameListModel = new GameListModel();
        gameListModel.setId(1);
        gameListModel.setTitle(getResources().getString(R.string.memorygame_fruits));
        gameListModel.setAppRate(5f);
        gameListModel.setAppUrl("com.lantator.memory.game.fruits");
        gameListModel.setPhotoUrl(R.mipmap.icon_fruits);
        gameListModels.add(gameListModel);

        gameListModel = new GameListModel();
        gameListModel.setId(2);
        gameListModel.setTitle(getResources().getString(R.string.memorygame_animals));
        gameListModel.setAppRate(5f);
        gameListModel.setAppUrl("com.artemitsofapp.memory.game.animals");
        gameListModel.setPhotoUrl(R.mipmap.icon_animals);
        gameListModels.add(gameListModel);

        gameListModel = new GameListModel();
        gameListModel.setId(3);
        gameListModel.setTitle(getResources().getString(R.string.memorygame_princess));
        gameListModel.setAppRate(5f);
        gameListModel.setAppUrl("com.lantator.memory.game.princess");
        gameListModel.setPhotoUrl(R.mipmap.icon_princess);
        gameListModels.add(gameListModel);

        gameListModel = new GameListModel();
        gameListModel.setId(4);
        gameListModel.setTitle(getResources().getString(R.string.memorygame_cars));
        gameListModel.setAppRate(5f);
        gameListModel.setAppUrl("com.lantator.memory.game.cars");
        gameListModel.setPhotoUrl(R.mipmap.icon_cars);
        gameListModels.add(gameListModel);

        gameListModel = new GameListModel();
        gameListModel.setId(5);
        gameListModel.setTitle(getResources().getString(R.string.memorygame_princess));
        gameListModel.setAppRate(5f);
        gameListModel.setAppUrl("com.lantator.memorygameprincess");
        gameListModel.setPhotoUrl(R.mipmap.icon_princess2);
        gameListModels.add(gameListModel);

        gameListModel = new GameListModel();
        gameListModel.setId(6);
        gameListModel.setTitle(getResources().getString(R.string.memorygame_flags));
        gameListModel.setAppRate(5f);
        gameListModel.setAppUrl("com.lantator.memory.game.flags");
        gameListModel.setPhotoUrl(R.mipmap.icon_flags);
        gameListModels.add(gameListModel);

        adapter = new GameListAdapter(this, -1, gameListModels);
        // Routes the adapter's button callback to onButtonClickListenerCompare below.
        adapter.setCustomButtonListener(GameListActivity.this);
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the adView area is filled again when the
        // user returns to this screen; ShowAds is inherited from BaseActivity.
        ShowAds(this, (LinearLayout) findViewById(R.id.adView));
    }

    @Override
    public void onButtonClickListenerCompare(String id) {
        // The id is whatever string the adapter reports for the tapped row; it is passed
        // unchanged, with this activity as context, to the static Controller.GoPlayStore.
        Controller.GoPlayStore(this, id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's back arrow finishes the activity, with a slide-out animation; every
        // item, handled or not, returns true, so the event counts as consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }
}

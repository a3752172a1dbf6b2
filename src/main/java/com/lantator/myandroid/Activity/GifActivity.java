/*
 * Shows ten bundled animated images in a grid and, on a tap, saves the tapped image's drawable
 * resource id under the "SplashScreen" preference, then confirms with a toast at the top of the
 * screen. onCreate sets up the toolbar, builds the list with GetGifList and binds it to the grid
 * through GifAdapter. onResume asks the inherited ShowAds to fill the adView container each time
 * the screen returns to the foreground. Tapping the toolbar's back arrow closes the screen with a
 * slide-out animation.
 */
package com.lantator.myandroid.Activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lantator.myandroid.Adapter.GifAdapter;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Models.GifModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class GifActivity extends BaseActivity {
    public GridView gridView;
    public ListView listView;
    /**
     * Scratch holder reused by GetGifList for each new entry; after onCreate it refers to the last
     * one built (gif10).
     */
    public GifModel gifModel;
    /**
     * The empty list is replaced in onCreate by the list GetGifList returns.
     */
    public List<GifModel> gifModelList = new ArrayList<>();
    public GifAdapter gifAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(this);

        gridView = (GridView)findViewById(R.id.gifGridView);
        gifModelList = GetGifList();
        // The adapter gets the same list object kept in gifModelList.
        gifAdapter = new GifAdapter(this, -1, gifModelList);
        gridView.setAdapter(gifAdapter);

        // Tapping a gif stores it as the splash screen animation
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GifModel selectedGif = gifAdapter.getItem(position);
                // Only the int resource id is stored, not the image; for example, tapping position
                // 2 stores R.drawable.gif3.
                PreferenceUtil.commitInt("SplashScreen",selectedGif.getPlayGifView());
                Toast toast = Toast.makeText(getApplicationContext(),"Set Gif as Splash Screen ", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }


    @Override
    public void onResume() {
        // Ads are requested before super.onResume on every resume, not only on first creation.
        ShowAds(this,(LinearLayout)findViewById(R.id.adView));
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the id reported for the navigation arrow set on the toolbar in onCreate.
            case android.R.id.home:
                this.finish();
                // Called right after finish so the closing transition uses these slide animations
                // instead of the default.
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;


            // Returning true marks every other menu item as handled, so none of them reaches
            // super.
            default:
                return true;
        }
    }




    /**
     * Builds a new list on each call, in the order gif1 to gif10, so grid positions 0 to 9 map to
     * those drawables.
     */
    public List<GifModel> GetGifList() {
        List<GifModel> gifModelList = new ArrayList<>();

        gifModel = new GifModel();
        gifModel.setPlayGifView(R.drawable.gif1);
        gifModelList.add(gifModel);

        gifModel = new GifModel();
        gifModel.setPlayGifView(R.drawable.gif2);
        gifModelList.add(gifModel);

        gifModel = new GifModel();
        gifModel.setPlayGifView(R.drawable.gif3);
        gifModelList.add(gifModel);

        gifModel = new GifModel();
        gifModel.setPlayGifView(R.drawable.gif4);
        gifModelList.add(gifModel);

        gifModel = new GifModel();
        gifModel.setPlayGifView(R.drawable.gif5);
        gifModelList.add(gifModel);

        gifModel = new GifModel();
        gifModel.setPlayGifView(R.drawable.gif6);
        gifModelList.add(gifModel);

        gifModel = new GifModel();
        gifModel.setPlayGifView(R.drawable.gif7);
        gifModelList.add(gifModel);

        gifModel = new GifModel();
        gifModel.setPlayGifView(R.drawable.gif8);
        gifModelList.add(gifModel);

        gifModel = new GifModel();
        gifModel.setPlayGifView(R.drawable.gif9);
        gifModelList.add(gifModel);

        gifModel = new GifModel();
        gifModel.setPlayGifView(R.drawable.gif10);
        gifModelList.add(gifModel);


        return gifModelList;
    }
}

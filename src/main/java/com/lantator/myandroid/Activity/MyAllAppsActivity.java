/*
 * Shows the installed applications that can be launched, lets the user filter them with a search
 * query, and starts the one tapped. LoadApplications shows a progress dialog and queries the
 * package manager off the UI thread. It keeps only packages that have a launch intent, in the
 * shared applist field. When it completes, it builds the ApplicationAdapter and attaches it to the
 * list. Item clicks and search text both go through that adapter, so they only take effect once
 * loading has finished.
 */
package com.lantator.myandroid.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.Adapter.ApplicationAdapter;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MyAllAppsActivity
        extends BaseActivity {

    public ListView list;
    public SearchView searchView;
    /**
     * Fetched in onCreate before the load starts; both the background task and the click handler
     * use it.
     */
    private PackageManager packageManager = null;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute, which AsyncTask runs only after the background work returns.
     */
    private List<ApplicationInfo> applist = null;
    /**
     * Null until onPostExecute. The search listener checks for that, so queries typed during
     * loading are ignored.
     */
    private ApplicationAdapter listadaptor = null;
    private LoadApplications loadApplications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myall_apps);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_all_apps);
        myToolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        AppController.setStatusBarColor(this);

        packageManager = getPackageManager();

        list = findViewById(R.id.list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked position indexes the adapter's filtered rows, not the full applist.
            ApplicationInfo app = listadaptor.getItem(position);
            try {
                // A package with no launcher activity returns null, and the tap then does nothing.
                // A failure to start shows the exception message in a long toast.
                Intent intent = packageManager.getLaunchIntentForPackage(app.packageName);
                if (intent != null) {
                    startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

        });
        loadApplications = new LoadApplications();
        loadApplications.execute();
    }

    @Override
    protected void onDestroy() {
        // A load still running is cancelled, so it never reaches this destroyed screen, and its
        // dialog goes with the screen.
        loadApplications.cancel(true);
        if (loadApplications.progress != null) loadApplications.progress.dismiss();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout adContainerView = findViewById(R.id.adView);
        ShowAds(MyAllAppsActivity.this, adContainerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_apps, menu);
        // The search field only exists if the menu defines this item with an action view.
        // Otherwise the menu is still shown, just without search.
        MenuItem myActionMenuItem = menu.findItem( R.id. action_search_app);
        if (myActionMenuItem != null) {
            searchView = (SearchView) myActionMenuItem.getActionView();
            if(searchView != null) {
                searchView.setQueryHint("Uygulama ara...");
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submission to the SearchView's default handling;
                        // filtering already happens on each text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        if (listadaptor != null) {
                            // Lowercased with the device locale before filtering, so the adapter
                            // always gets lowercase queries. An empty query is passed on as well.
                            listadaptor.filter(s.toLowerCase(Locale.getDefault()));
                        }
                        return true;
                    }
                });

            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            return true;
        }

        if (id == R.id.action_settings) {
            // Opens the system application settings list. Items not handled here go to the
            // superclass.
            startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps, in their original order, only packages that have a launch intent. A package whose
     * lookup throws is logged and skipped, and an empty input gives an empty list.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    applist.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return applist;
    }

    private class LoadApplications extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress = null;

        @Override
        protected Void doInBackground(Void... params) {
            // Querying and checking every installed package runs off the UI thread. GET_META_DATA
            // also requests each app's meta-data bundle.
            applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread, so the list can be changed here. It does not
            // run if the task was cancelled.
            listadaptor = new ApplicationAdapter(MyAllAppsActivity.this,
                    R.layout.row_snippet_item,
                    applist);
            list.setAdapter(listadaptor);
            if(progress != null) {
                progress.dismiss();
            }
            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts, and dismissed either in
            // onPostExecute or in onDestroy.
            progress = ProgressDialog.show(MyAllAppsActivity.this, null, "Uygulamalar yükleniyor...");
            super.onPreExecute();
        }

    }

}

/*
 * Sets up app-wide services when the process starts and offers static helpers that activities
 * call. onCreate stores this object as the static instance first, then initialises preferences,
 * device properties and string helpers, builds a Controller, starts OneSignal and AdMob, creates
 * the app-open ad and prefetches an interstitial, in that order. A Volley queue is created on
 * first request and shared by every caller of getRequestQueue. The static helpers work only on the
 * activity passed in: they colour the status bar, check connectivity, read string resources and
 * request camera or location permission.
 */
package com.lantator.myandroid;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lantator.myandroid.Ads.AdAppOpen;
import com.lantator.myandroid.Ads.AdsManager;
import com.lantator.myandroid.Helper.DeviceAllProperties;
import com.lantator.myandroid.Helper.StringExtension;
import com.lantator.myandroid.Services.Controller;
import com.lantator.myandroid.Services.PreferenceUtil;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

public class AppController extends Application {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Null until onCreate runs. It is static so code without a Context can reach the application
     * object through getInstance().
     */
    public static AppController mInstance;
    /**
     * Both the camera and the location requests pass this same code, so a permission result
     * callback receives 1 for either of them.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Set from getInstance() in onCreate, so it points at this same object.
     */
    public AppController appController;
    public Controller controller;
    public AdAppOpen adAppOpen;
    public String TAG = "AppController";
    private RequestQueue requestQueue;

    public void onCreate() {
        super.onCreate();
        // Assigned before any helper is initialised, so getInstance() already returns this object
        // for any code that runs during the steps below.
        mInstance = this;

        PreferenceUtil.init(this);

        DeviceAllProperties.init(this);
        StringExtension.init(this);
        controller = new Controller(this);
        appController = getInstance();

        initOneSignal();

        // مهم: تهيئة AdMob
        MobileAds.initialize(this, (InitializationStatus initializationStatus) -> {
        });

        // App Open
        adAppOpen = new AdAppOpen(this);

        // Interstitial: جهّز مسبقًا
        AdsManager.get().prefetch(this);
    }

    private void initOneSignal() {
        try {
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            OneSignal.initWithContext(this);
            OneSignal.setAppId(ONESIGNAL_APP_ID);
        } catch (Exception e) {
            Log.d("OneSignalError", e.getMessage());
        }
    }

    /** The one Volley queue that the backend calls share, started on first use. */
    public synchronized RequestQueue getRequestQueue() {
        // The method is synchronized, so two threads that call it at the same moment before the
        // queue exists still end up sharing one queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    /**
     * Returns null if it is called before onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    //-----------------------------------Start Change Color And Design--------------------------------------------------------

    public static void setStatusBarColor(Activity activity) {
        // Get the status bar colour to apply then retrieve the window of the activity
        Window window = activity.getWindow();
        int colour = Color.parseColor(GetTxtById(activity, R.color.colorPrimaryDark));

        // If black, then clear the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag
        if (colour == Color.BLACK && window.getNavigationBarColor() == Color.BLACK) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // Otherwise, add the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag
        else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // Set the status bar colour to that provided
        window.setStatusBarColor(colour);
    }

    /**
     * Works like the one-argument form, but reads the colour text from the string resource the
     * caller passes. The text must parse with Color.parseColor, for example "#FF5722", or an
     * IllegalArgumentException is thrown.
     */
    public static void setStatusBarColor(Activity activity, int ColorID) {
        // Get the status bar colour to apply then retrieve the window of the activity
        Window window = activity.getWindow();
        int colour = Color.parseColor(GetTxtById(activity, ColorID));
        // If black, then clear the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag
        if (colour == Color.BLACK && window.getNavigationBarColor() == Color.BLACK) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // Otherwise, add the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag
        else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // Set the status bar colour to that provided
        window.setStatusBarColor(colour);
    }

    //-----------------------------------Get Value Something to--------------------------------------------------------------

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // Returns false when no network is active (getActiveNetworkInfo returns null) and also
        // when a network exists but is not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String GetTxtById(Activity activity, int id) {
        return activity.getResources().getString(id);
    }

    /**
     * Returns true only when camera permission is already granted. Otherwise it starts the system
     * dialog, which answers asynchronously, and returns false, so the caller must wait for the
     * permission result before using the camera.
     */
    public static boolean checkCameraAndRequestPermissions(Activity activity) {
        int camera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        List<String> listPermissionsCamera = new ArrayList<String>();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsCamera.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsCamera.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsCamera.toArray(new String[listPermissionsCamera.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Only fine location is checked. When it is missing, fine and coarse are requested together.
     * When fine is granted, the method returns true without checking coarse.
     */
    public static boolean checkLocationPermissions(Activity activity) {
        int locationFine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> listPermissionsLocation = new ArrayList<String>();

        if (locationFine != PackageManager.PERMISSION_GRANTED) {
            listPermissionsLocation.add(Manifest.permission.ACCESS_FINE_LOCATION);
            listPermissionsLocation.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!listPermissionsLocation.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsLocation.toArray(new String[listPermissionsLocation.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}

/*
 * Shows the first screen, which records the app version and device details, starts two background
 * requests and gates entry behind a privacy-policy checkbox. GetShowMyAdd stores a show-ad flag.
 * RegisterDevice is sent only while the stored registration flag is false, and it stores whether
 * registration succeeded. Both tasks only enqueue Volley requests, and the answers arrive later as
 * preference writes. Ticking the box persists the agreement and enables the start button, which
 * opens PermissionsActivity. A user whose agreement was already stored when the screen was created
 * is sent straight to MainActivity from onResume.
 */
package com.lantator.myandroid.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Helper.DeviceAllProperties;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.Helper.ServiceHelper;
import com.lantator.myandroid.Models.PhoneDeviceModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class SplashScreenActivity extends BaseActivity {

    public static final String LOG_TAG = "SplashScreenActivity";
    private RelativeLayout rlPrivacyPolicy;
    private Button btnLetsStart;
    private CheckBox privacyPolicyCheckbox;

    private static final long COUNTER_TIME = 0;
    private long secondsRemaining;

    /**
     * Both flags are read from preferences once in onCreate and never refreshed. Later writes by
     * the checkbox or by the registration callback therefore do not change them for this instance.
     */
    private boolean isRegisterDevice = false;
    private boolean isAgreePrivacyPolicy = false;



    /**
     * Stays null if the package lookup fails. In that case it is shown in the version text and
     * sent as the version parameter as it is.
     */
    private String currentVersion;
    public TextView tvAppVersion;

    /**
     * onCreate replaces this with the result from DeviceAllProperties, and the registration
     * request reads name, model and brand from it.
     */
    private PhoneDeviceModel phoneDeviceModel = new PhoneDeviceModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        phoneDeviceModel = DeviceAllProperties.getDeviceBasicInfo();


        try {
            PackageInfo pInfo = SplashScreenActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        rlPrivacyPolicy = findViewById(R.id.rlPrivacyPolicy);
        tvAppVersion = findViewById(R.id.tvAppVersion);
        btnLetsStart = findViewById(R.id.btnLetsStart);
        privacyPolicyCheckbox = findViewById(R.id.privacy_policy_checkbox);

        isRegisterDevice = PreferenceUtil.getBoolean(PreferencesKeys.IS_REGISTER_DEVICE, false);
        isAgreePrivacyPolicy = PreferenceUtil.getBoolean(PreferencesKeys.IS_AGREE_PRIVACY_POLICY, false);

        // MANAGE VERSION INFORMATION

        tvAppVersion.setText(getResources().getString(R.string.appVersion, currentVersion));




            // DISABLE BUTTON
            btnLetsStart.setEnabled(false);


        AppController.setStatusBarColor(this, com.onesignal.R.color.cardview_dark_background);


        // The package name is appended as a packageName parameter directly after
        // ServiceHelper.ShowMyAd.
        String showMyAdUrl = ServiceHelper.ShowMyAd + "packageName=" + getPackageName();


        // The ad flag is fetched on every creation. Registration is sent only until a true result
        // has been stored.
        new GetShowMyAdd().execute(showMyAdUrl);
        if (!isRegisterDevice) new RegisterDevice().execute(ServiceHelper.RegisterDevice);

        // The stored agreement follows the checkbox both ways, so unticking writes false again.
        // The button background switches between the active and passive drawables in step with it.
        privacyPolicyCheckbox.setOnClickListener(view -> {

                                                if (privacyPolicyCheckbox.isChecked()) {
                                                    btnLetsStart.setBackground(getDrawable(R.drawable.btn_lets_background_active));
                                                    btnLetsStart.setEnabled(true);
                                                    PreferenceUtil.commitBoolean(PreferencesKeys.IS_AGREE_PRIVACY_POLICY, true);
                                                } else {
                    btnLetsStart.setBackground(getDrawable(R.drawable.btn_lets_background_passive));
                    btnLetsStart.setEnabled(false);
                    PreferenceUtil.commitBoolean(PreferencesKeys.IS_AGREE_PRIVACY_POLICY, false);

                }

        });

        // The button starts disabled, so this is reachable only after the box has been ticked.
        btnLetsStart.setOnClickListener(view -> goPermissionActivity());
    }


    @Override
    protected void onResume() {
        // The flag holds the value stored at creation, so this branch applies only to users who
        // agreed in an earlier session. It hides the consent views and leaves at once for
        // MainActivity.
        if (isAgreePrivacyPolicy){
            btnLetsStart.setVisibility(View.INVISIBLE);
            rlPrivacyPolicy.setVisibility(View.INVISIBLE);
            btnLetsStart.setEnabled(true);
            startMainActivity();
        }
        super.onResume();

    }

    /**
     * finish removes the splash from the back stack, so Back from the permissions screen does not
     * return here.
     */
    private void goPermissionActivity(){
        Intent intent = new Intent(SplashScreenActivity.this, PermissionsActivity.class);
        startActivity(intent);
        finish();
    }

    private void startMainActivity() {
            // START MAIN ACTIVITY
            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
    }

    public void OpenPrivacyPolicy(View view) {
        controller.OpenPrivacyPolicy(SplashScreenActivity.this);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any move to the background ends the activity, so returning to the app starts from a
        // fresh instance rather than resuming this one.
        finish();
    }

    /**
     * Enqueues a form POST of device details. The AsyncTask itself returns null at once, and
     * onPostExecute adds nothing.
     */
    private class RegisterDevice extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            StringRequest postRequest = new StringRequest(Request.Method.POST, urls[0], response -> {

                        // Boolean.parseBoolean returns true only for a case-insensitive "true".
                        // Any other non-empty body records the device as unregistered, and it will
                        // be sent again on a later creation.
                        if (response != null && !response.isEmpty()) {
                            boolean register = Boolean.parseBoolean(response);
                            PreferenceUtil.commitBoolean(PreferencesKeys.IS_REGISTER_DEVICE, register);
                        }

                    }, error -> {
                        // A network or server error also stores false, so registration is retried
                        // on a later start.
                        PreferenceUtil.commitBoolean(PreferencesKeys.IS_REGISTER_DEVICE, false);
                        Log.e("Error", error.toString());
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("name", phoneDeviceModel.getName());
                    params.put("model", phoneDeviceModel.getModel());
                    params.put("version", currentVersion);
                    params.put("brand", phoneDeviceModel.getBrand());
                    params.put("packageName", getPackageName());

                    return params;
                }
            };

            // Each call goes on the app's one Volley request queue.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            requestQueue.add(postRequest);

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
    /**
     * Follows the same pattern as RegisterDevice, but with a GET whose body becomes the SHOW_MY_AD
     * flag. A non-empty body other than true stores false, and an empty one leaves the previous
     * value.
     */
    private class GetShowMyAdd extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            StringRequest request = new StringRequest(Request.Method.GET, urls[0], response -> {

                        if (response != null && !response.isEmpty()) {
                            boolean showMyAd = Boolean.parseBoolean(response);

                            PreferenceUtil.commitBoolean(PreferencesKeys.SHOW_MY_AD, showMyAd);
                        }

                    }, error -> {
                        // On error the ad flag is reset to false rather than kept at its earlier
                        // value.
                        PreferenceUtil.commitBoolean(PreferencesKeys.SHOW_MY_AD, false);
                        Log.e("Error", error.toString());
                    }
            );

            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            requestQueue.add(request);

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}

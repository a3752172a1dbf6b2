/*
 * Shows the device's position and the address that belongs to it. On every resume readLocation
 * checks the permission and whether location is on. It then shows the newest last-known fix of the
 * enabled providers, or asks once for a current fix if none exists. showLocation writes the
 * coordinates and accuracy at once, and then looks up the address on a worker thread. The
 * CancellationSignal field links the one-off request made in readLocation to its cancellation in
 * onPause.
 */
package com.lantator.myandroid.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.os.CancellationSignal;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Shows the device's last known position as latitude and longitude, its accuracy, and the address
 * Geocoder finds for it. MainActivity asks for the location permission before opening it.
 */
public class LocationActivity extends BaseActivity {

    private TextView tvLatLong, tvLocation, tvAccuracy;
    private LocationManager locationManager;
    /**
     * Set only when a fresh fix is requested; onPause cancels it so the callback does not arrive
     * while the screen is hidden.
     */
    private CancellationSignal currentLocationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_location);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        tvLatLong = findViewById(R.id.tvLatLong);
        tvLocation = findViewById(R.id.tvLocation);
        tvAccuracy = findViewById(R.id.tvAccuracy);

        locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so coming back from the location settings shows the position.
        readLocation();
        new AdNative(this, (TemplateView) findViewById(R.id.nativeAd));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentLocationRequest != null) currentLocationRequest.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    private void readLocation() {
        // Either the fine or the coarse permission is enough; only when both are missing does the
        // screen show the error.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            tvLocation.setText(R.string.error_permission_denied);
            return;
        }
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            // After the user comes back from the settings screen, onResume calls readLocation
            // again.
            showLocationOffDialog();
            return;
        }

        // The newest fix of any enabled provider wins.
        Location last = null;
        // getProviders(true) lists only the enabled providers.
        for (String provider : locationManager.getProviders(true)) {
            Location l = locationManager.getLastKnownLocation(provider);
            // Compared by fix time alone, so a newer fix wins even when it is less accurate.
            if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
        }
        if (last != null) {
            showLocation(last);
            return;
        }

        // No provider holds a fix yet: ask for a fresh one and show it when it comes.
        tvLocation.setText(R.string.error_location_read);
        // The network provider is used when it is enabled; otherwise the request goes to GPS.
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        currentLocationRequest = new CancellationSignal();
        LocationManagerCompat.getCurrentLocation(locationManager, provider, currentLocationRequest,
                ContextCompat.getMainExecutor(this), location -> {
                    // A null location means no fix came in, and the error text set above stays.
                    if (location != null) showLocation(location);
                });
    }

    private void showLocation(Location location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        tvLatLong.setText(getString(R.string.latlng_format, lat, lng));
        // Location accuracy is in metres; a fix without accuracy clears the text.
        tvAccuracy.setText(location.hasAccuracy() ? getString(R.string.accuracy, location.getAccuracy()) : "");

        if (!Geocoder.isPresent()) {
            tvLocation.setText(R.string.error_address_unavailable);
            return;
        }
        // The placeholder stays until the background lookup answers.
        tvLocation.setText(R.string.location_placeholder);
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Geocoder blocks on the network: it runs off the main thread, and only its answer
        // touches the views.
        new Thread(() -> {
            String address;
            try {
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                // A null list, an empty list or a first address without a first line all fall back
                // to error_address_not_found.
                address = (addresses == null || addresses.isEmpty() || addresses.get(0).getAddressLine(0) == null)
                        ? getString(R.string.error_address_not_found)
                        : addresses.get(0).getAddressLine(0);
            } catch (IOException e) {
                address = getString(R.string.error_address_unavailable);
            }
            // address is assigned in two branches and so is not effectively final; the lambda
            // needs this final copy.
            String shown = address;
            runOnUiThread(() -> tvLocation.setText(shown));
        }).start();
    }

    private void showLocationOffDialog() {
        // Cancel only closes the dialog, and the screen keeps its previous texts.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_gps_off_title)
                .setMessage(R.string.dialog_gps_off_message)
                .setPositiveButton(R.string.btn_settings, (dialog, which) ->
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

/*
 * Turns accelerometer and magnetometer readings into a compass heading, shown in degrees, as a
 * direction and as a turned dial, along with pitch and roll. onResume registers this activity for
 * both sensors and onPause unregisters it, so readings only arrive while the screen is in front.
 * Each event stores the latest vector of its own sensor. Once both vectors exist, onSensorChanged
 * derives a rotation matrix and orientation angles from them and rewrites every view. The two
 * stored vectors are the only state carried from one event to the next.
 */
package com.lantator.myandroid.Activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;

import java.util.Objects;

/**
 * Shows the heading from the accelerometer and the magnetic-field sensor, in degrees and as a
 * direction, turns the compass image to it, and shows pitch and roll.
 */
public class CompassActivity extends BaseActivity implements SensorEventListener {

    /**
     * Ordered clockwise from north, so the entry at index i covers the heading i × 45°.
     */
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    private SensorManager sensorManager;
    private TextView tvDegree, tvDirection, tvPitch, tvRoll, tvCalibrate;
    private ImageView imageViewCompass;
    /**
     * The latest accelerometer and magnetometer vectors; each stays null until its sensor's first
     * event arrives.
     */
    private float[] gravity, geomagnetic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_compass);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        tvDegree = findViewById(R.id.tvDegree);
        tvDirection = findViewById(R.id.tvDirection);
        tvPitch = findViewById(R.id.tvPitch);
        tvRoll = findViewById(R.id.tvRoll);
        tvCalibrate = findViewById(R.id.tvCalibrate);
        imageViewCompass = findViewById(R.id.imageViewCompass);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A device without one of the two sensors registers nothing for it, and the screen keeps
        // its placeholders.
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null) sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        if (magnetometer != null) sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        // A new AdNative is built on every resume.
        new AdNative(this, (TemplateView) findViewById(R.id.nativeAd));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters this listener from both sensors at once, which balances the two
        // registrations made in onResume.
        sensorManager.unregisterListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied, as the framework may reuse the event's values array for later events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
            // The hint shows while the magnetometer reports low or unreliable accuracy.
            tvCalibrate.setVisibility(event.accuracy <= SensorManager.SENSOR_STATUS_ACCURACY_LOW ? View.VISIBLE : View.GONE);
        }
        // No heading can be worked out until both sensors have reported at least once.
        if (gravity == null || geomagnetic == null) return;

        // A 3×3 matrix stored row by row; the inclination matrix is not needed, so null is passed
        // for it.
        float[] rotation = new float[9];
        // False while the device is in free fall or the field is too weak to tell a direction.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return;
        float[] orientation = new float[3];
        // Fills azimuth, pitch and roll in that order, all in radians; index 0 is turned into the
        // heading below.
        SensorManager.getOrientation(rotation, orientation);

        // Azimuth comes as -180..180 from magnetic north: 0..360 clockwise reads as a heading.
        float azimuth = ((float) Math.toDegrees(orientation[0]) + 360f) % 360f;
        // Rounded to whole degrees, 359.6 reads as 0°.
        tvDegree.setText(Math.round(azimuth) % 360 + "°");
        // For example, 200° gives round(4.44) = 4, which is "S".
        tvDirection.setText(direction(azimuth));
        // Whole degrees, so a flat phone reads 0° rather than -0°.
        tvPitch.setText(getString(R.string.pitch, Math.round(Math.toDegrees(orientation[1]))));
        // Roll is rounded to whole degrees the same way as pitch.
        tvRoll.setText(getString(R.string.roll, Math.round(Math.toDegrees(orientation[2]))));
        // The dial turns against the heading, so its north mark keeps pointing north.
        imageViewCompass.setRotation(-azimuth);
    }

    /**
     * Accuracy is read from each magnetometer event in onSensorChanged instead, so this stays
     * empty.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Eight sectors of 45° centred on the directions: 337.5..22.5 is N, 22.5..67.5 is NE, and so on.
     */
    private String direction(float azimuth) {
        // Tracing the rounding: 22.4 / 45 = 0.498 rounds to 0 and gives N, while 22.6 rounds to 1
        // and gives NE. At 350, 7.78 rounds to 8, and % 8 wraps it back to N.
        return DIRECTIONS[Math.round(azimuth / 45f) % 8];
    }
}

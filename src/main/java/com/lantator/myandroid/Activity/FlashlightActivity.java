/*
 * Drives the camera torch in three modes: steady on, SOS and strobe. All of them run through one
 * Runnable, blink, which is posted on a main-thread Handler. The fields mode, step and torchOn are
 * shared by toggle, blink and setTorch. They are only touched on the main thread, so button taps
 * and blinks never run at the same time. setTorch is the single point that changes the torch. When
 * it fails, it stops whatever mode is running, which is why callers re-check mode after calling
 * it.
 */
package com.lantator.myandroid.Activity;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;

import java.util.Objects;

/**
 * Turns the camera's torch on and off through CameraManager, flashes SOS or strobes at the speed of
 * the seek bar. The main screen asks for the camera permission before it opens this one.
 */
public class FlashlightActivity extends BaseActivity {

    /**
     * mode holds one of these; MODE_OFF also means no blink is due.
     */
    private static final int MODE_OFF = 0, MODE_ON = 1, MODE_SOS = 2, MODE_STROBE = 3;
    /** ... --- ... in milliseconds, alternately on and off: a dot 200, a dash 600, then a pause before it repeats. */
    private static final int[] SOS_PATTERN = {
            200, 200, 200, 200, 200, 600,
            600, 200, 600, 200, 600, 600,
            200, 200, 200, 200, 200, 1400};

    /**
     * Bound to the main looper, so blink runs on the same thread as the click handlers and needs
     * no locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraManager cameraManager;
    private String cameraId;
    private int mode = MODE_OFF;
    /**
     * The index into SOS_PATTERN for the next blink; toggle resets it to 0 on each start.
     */
    private int step;
    /**
     * The last state setTorch actually applied; a strobe tick flips it.
     */
    private boolean torchOn;

    private TextView tvMode;
    private ImageView glow;
    private SeekBar sbStrobe;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            int delay;
            if (mode == MODE_SOS) {
                setTorch(step % 2 == 0);
                // The delay is how long the state just set lasts before the next step.
                delay = SOS_PATTERN[step];
                step = (step + 1) % SOS_PATTERN.length;
            } else {
                setTorch(!torchOn);
                // progress 0..9: 1 to 10 flashes a second, each half on and half off
                delay = 500 / (sbStrobe.getProgress() + 1);
            }
            // a failed setTorch has stopped the mode
            if (mode != MODE_OFF) handler.postDelayed(this, delay);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashlight);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_flashlight);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        tvMode = findViewById(R.id.tvMode);
        glow = findViewById(R.id.glow);
        sbStrobe = findViewById(R.id.sbStrobe);

        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        cameraId = findFlashCamera();
        // With no flash camera the error label shows from the start, and every later tap fails in
        // setTorch and shows it again.
        tvMode.setText(cameraId == null ? R.string.torch_error : R.string.mode_off);

        // The power button stops whatever runs, or turns the torch on.
        findViewById(R.id.btnPower).setOnClickListener(v -> toggle(mode == MODE_OFF ? MODE_ON : mode));
        findViewById(R.id.btnSos).setOnClickListener(v -> toggle(MODE_SOS));
        findViewById(R.id.btnStrobe).setOnClickListener(v -> toggle(MODE_STROBE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AdNative(this, (TemplateView) findViewById(R.id.nativeAd));
    }

    @Override
    protected void onDestroy() {
        // Removing the callback first stops a pending blink from turning the torch back on after
        // it has been switched off.
        handler.removeCallbacks(blink);
        if (torchOn) setTorch(false);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    /** The first camera that has a flash unit, or null. */
    private String findFlashCamera() {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // The characteristic may be null; Boolean.TRUE.equals treats null as having no
                // flash.
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) return id;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** A tap on the running mode's button stops it; any other tap stops the running mode and starts that one. */
    private void toggle(int newMode) {
        // The power button passes in the running mode, so its tap always counts as a stop.
        boolean stop = mode == newMode;
        handler.removeCallbacks(blink);
        // Mode is OFF while switching, so every early return below leaves nothing running.
        mode = MODE_OFF;
        // If switching off fails, setTorch has already shown torch_error, and returning keeps that
        // label.
        if (!setTorch(false)) return;
        if (!stop) {
            mode = newMode;
            step = 0;
            if (newMode == MODE_ON) {
                if (!setTorch(true)) return;
            } else {
                // The first blink runs at once, which turns the torch on because it was just
                // switched off, and it schedules the rest.
                blink.run();
                // A failed setTorch inside blink has reset mode to OFF and shown the error, so the
                // label must not be overwritten.
                if (mode == MODE_OFF) return;
            }
        }
        tvMode.setText(mode == MODE_ON ? R.string.mode_on : mode == MODE_SOS ? R.string.sos_label
                : mode == MODE_STROBE ? R.string.strobe_label : R.string.mode_off);
    }

    /** On failure, or with no flash, stops any mode and shows torch_error. */
    private boolean setTorch(boolean on) {
        if (cameraId != null) {
            try {
                cameraManager.setTorchMode(cameraId, on);
                torchOn = on;
                glow.setImageResource(on ? R.drawable.glow_on : R.drawable.glow_off);
                return true;
            } catch (CameraAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The failure path stops any pending blink and leaves the off image with the error label.
        handler.removeCallbacks(blink);
        mode = MODE_OFF;
        torchOn = false;
        glow.setImageResource(R.drawable.glow_off);
        tvMode.setText(R.string.torch_error);
        return false;
    }
}

/*
 * Shows the device's back and front camera specs in two panels of labels, and lets the user share
 * them as text. onCreate calls loadCameraInfo once. It walks every camera id from the system
 * camera service and turns each camera's characteristics into a CamInfo through readInfo. Each
 * CamInfo is folded into the CamGroup for its lens direction, and bindGroup formats each group
 * into its panel. shareSummary reads the label texts back instead of recomputing them, so its
 * output is whatever bindGroup or the failure path last wrote.
 */
package com.lantator.myandroid.Activity;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.util.Range;
import android.util.Size;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class CameraActivity extends BaseActivity {

    /**
     * Back-panel labels. bindGroup writes them and shareSummary reads them back.
     */
    private TextView backMp, backRes, backAperture, backFocal, backFlashOis, backCount, backFps;
    private TextView frontMp, frontRes, frontAperture, frontFocal, frontFlashOis, frontCount, frontFps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_camera);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        backMp = findViewById(R.id.backMp);
        backRes = findViewById(R.id.backRes);
        backAperture = findViewById(R.id.backAperture);
        backFocal = findViewById(R.id.backFocal);
        backFlashOis = findViewById(R.id.backFlashOis);
        backCount = findViewById(R.id.backCount);
        backFps = findViewById(R.id.backFps);

        frontMp = findViewById(R.id.frontMp);
        frontRes = findViewById(R.id.frontRes);
        frontAperture = findViewById(R.id.frontAperture);
        frontFocal = findViewById(R.id.frontFocal);
        frontFlashOis = findViewById(R.id.frontFlashOis);
        frontCount = findViewById(R.id.frontCount);
        frontFps = findViewById(R.id.frontFps);

        Button btnShare = findViewById(R.id.btnShare);
        // The summary is built at click time from the labels' current text.
        btnShare.setOnClickListener(v -> shareSummary());

        // Runs only here, not on resume, so the specs are read once per activity instance.
        loadCameraInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TemplateView nativeAd = findViewById(R.id.nativeAd);
        new AdNative(this, nativeAd);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is consumed because true is returned. Only the home arrow closes the
        // screen, with the slide-back animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    /**
     * Values for one camera. Zero, null or an empty list means the characteristic was not
     * reported.
     */
    private static class CamInfo {
        int maxW = 0, maxH = 0;
        double mp = 0.0;
        ArrayList<Float> apertures = new ArrayList<>();
        ArrayList<Float> focals = new ArrayList<>();
        boolean flash = false, ois = false;
        String highSpeedFps = null;
    }

    /**
     * Merges all cameras facing one way into the values shown in one panel.
     */
    private static class CamGroup {
        int count = 0;
        int maxW = 0, maxH = 0;
        double maxMp = 0.0;
        boolean flashAvail = false, ois = false;
        ArrayList<Float> apertures = new ArrayList<>();
        ArrayList<Float> focals = new ArrayList<>();
        String highSpeedFps = null;

        /**
         * Resolution is taken from the camera with the highest megapixels, so maxW and maxH stay
         * paired with maxMp. On a tie the earlier camera is kept because the test is strict. Flash
         * and OIS become true if any camera has them. Aperture and focal lists are concatenated
         * with duplicates, so two f/1.8 lenses show "f/1.8, 1.8". The last camera that reports a
         * high-speed rate wins.
         */
        void add(CamInfo info) {
            count++;
            if (info.mp > maxMp) {
                maxMp = info.mp;
                maxW = info.maxW;
                maxH = info.maxH;
            }
            flashAvail |= info.flash;
            ois |= info.ois;
            apertures.addAll(info.apertures);
            focals.addAll(info.focals);
            if (info.highSpeedFps != null) highSpeedFps = info.highSpeedFps;
        }
    }

    private void loadCameraInfo() {
        try {
            CameraManager cm = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            CamGroup back = new CamGroup();
            CamGroup front = new CamGroup();

            for (String id : cm.getCameraIdList()) {
                CameraCharacteristics cc = cm.getCameraCharacteristics(id);
                Integer lensFacing = cc.get(CameraCharacteristics.LENS_FACING);
                // Cameras without a reported facing are skipped. Facings other than back and front
                // pass both branches and are not counted.
                if (lensFacing == null) continue;

                CamInfo info = readInfo(cc);
                if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    back.add(info);
                } else if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    front.add(info);
                }
            }

            bindGroup(back, true);
            bindGroup(front, false);

        } catch (Exception e) {
            // Any failure dashes only the megapixel and resolution labels. The other labels keep
            // their layout text.
            backMp.setText("—");
            backRes.setText("—");
            frontMp.setText("—");
            frontRes.setText("—");
        }
    }

    private void bindGroup(CamGroup g, boolean isBack) {
        // Example: 4032 × 3024 gives 12.192768 MP, which shows as "12.2".
        String mpStr = g.maxMp > 0 ? String.format(Locale.getDefault(), "%.1f", g.maxMp) : "—";
        String resStr = (g.maxW > 0 && g.maxH > 0) ? (g.maxW + " × " + g.maxH) : "—";
        // Example: apertures 1.8 and 2.2 give "f/1.8, 2.2".
        String apStr = g.apertures.isEmpty() ? "—" : "f/" + joinFloats(g.apertures);
        String fcStr = g.focals.isEmpty() ? "—" : joinFloats(g.focals) + " mm";

        // Both halves come from string resources, for example the flash text, then " / ", then the
        // OIS text.
        String flashStr = getString(g.flashAvail ? R.string.flash : R.string.no_flash) + " / "
                + getString(g.ois ? R.string.ois : R.string.no_ois);

        String fpsVal = g.highSpeedFps != null ? g.highSpeedFps : "—";

        if (isBack) {
            backMp.setText(mpStr);
            backRes.setText(resStr);
            backAperture.setText(getString(R.string.aperture, apStr));
            backFocal.setText(getString(R.string.focal, fcStr));
            backFlashOis.setText(flashStr);
            backCount.setText(getString(R.string.camera_count, String.valueOf(g.count)));
            backFps.setText(getString(R.string.high_fps, fpsVal));
        } else {
            frontMp.setText(mpStr);
            frontRes.setText(resStr);
            frontAperture.setText(getString(R.string.aperture, apStr));
            frontFocal.setText(getString(R.string.focal, fcStr));
            frontFlashOis.setText(flashStr);
            frontCount.setText(getString(R.string.camera_count, String.valueOf(g.count)));
            frontFps.setText(getString(R.string.high_fps, fpsVal));
        }
    }

    /**
     * The mp resource takes two arguments, the megapixel text and the resolution text.
     */
    private void shareSummary() {
        String msg = "[" + getString(R.string.nav_back_camera) + "]\n" +
                getString(R.string.mp, backMp.getText(), backRes.getText()) + "\n" +
                backAperture.getText() + " • " + backFocal.getText() + "\n" +
                backFlashOis.getText() + " • " + backFps.getText() + "\n\n" +
                "[" + getString(R.string.nav_front_camera) + "]\n" +
                getString(R.string.mp, frontMp.getText(), frontRes.getText()) + "\n" +
                frontAperture.getText() + " • " + frontFocal.getText() + "\n" +
                frontFlashOis.getText() + " • " + frontFps.getText();
        // Hands the assembled text to the inherited ShareText.
        ShareText(msg);
    }

    private CamInfo readInfo(CameraCharacteristics cc) {
        CamInfo out = new CamInfo();

        StreamConfigurationMap map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null) {
            Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
            if (sizes != null && sizes.length > 0) {
                // Picks the JPEG output size with the largest area. The products are computed in
                // long so that large sizes cannot overflow int.
                Size best = sizes[0];
                for (Size s : sizes) {
                    if ((long) s.getWidth() * s.getHeight() > (long) best.getWidth() * best.getHeight()) best = s;
                }
                out.maxW = best.getWidth();
                out.maxH = best.getHeight();
                // Example: 4000 × 3000 gives 12,000,000 pixels, which is 12.0 MP.
                out.mp = (out.maxW * out.maxH) / 1_000_000.0;
            }

            Range<Integer>[] fps = map.getHighSpeedVideoFpsRanges();
            if (fps != null && fps.length > 0) {
                // The largest lower bound and the largest upper bound are found independently, so
                // they can come from different ranges. Ranges [30,240] and [120,120] give
                // "120/240". Ranges [120,120] and [240,240] give "240".
                int maxMin = 0, maxMax = 0;
                for (Range<Integer> r : fps) {
                    maxMin = Math.max(maxMin, r.getLower());
                    maxMax = Math.max(maxMax, r.getUpper());
                }
                out.highSpeedFps = maxMin + (maxMax != maxMin ? "/" + maxMax : "");
            }
        }

        float[] aps = cc.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
        // Each primitive float is boxed into the list.
        if (aps != null) for (float a : aps) out.apertures.add(a);

        float[] fls = cc.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (fls != null) for (float f : fls) out.focals.add(f);

        Boolean flashAvail = cc.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // A missing value counts as no flash.
        out.flash = flashAvail != null && flashAvail;

        int[] ois = cc.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        // Arrays.stream needs API 24 (N). On older versions ois stays false even if stabilization
        // is listed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            out.ois = (ois != null) && Arrays.stream(ois).anyMatch(v -> v == CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_ON);
        }

        return out;
    }

    private String joinFloats(ArrayList<Float> list) {
        // bindGroup already checks for emptiness, so this dash only matters for other callers.
        if (list.isEmpty()) return "—";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(", ");
            sb.append(trimFloat(list.get(i)));
        }
        return sb.toString();
    }

    private String trimFloat(float v) {
        // Values within 0.001 of a whole number print with no decimals: 26.0 becomes "26" and 4.38
        // becomes "4.4". The default locale may print a comma as the decimal separator.
        if (Math.abs(v - Math.round(v)) < 0.001) return String.valueOf(Math.round(v));
        return String.format(Locale.getDefault(), "%.1f", v);
    }
}

/*
 * Registers cameras with the CameraManager shadow, each described by the camera helper, then opens
 * CameraActivity and checks the back and front summaries and the shared text. The first test has
 * one camera per facing. The second adds three back cameras, one camera without a facing and one
 * external camera. It shows that back cameras merge into one summary: the largest JPEG size wins
 * and apertures and focal lengths are joined. Cameras neither front nor back count toward neither
 * side.
 */
package com.lantator.myandroid;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.HighSpeedVideoConfiguration;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;

import com.lantator.myandroid.Activity.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    // how the camera HAL lists JPEG output sizes, and the preview format every camera lists
    private static final int JPEG_BLOB = 0x21, IMPLEMENTATION_DEFINED = 0x22;

    /** A camera of this facing with one JPEG size, its apertures, focal lengths, flash, OIS and high-speed ranges. */
    private static void camera(String id, Integer facing, int w, int h, float[] apertures, float[] focals,
                               boolean flash, boolean ois, int[]... highSpeedFps) {
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Every high-speed entry is 1280 × 720 with batch size 4, and only the fps ranges vary;
        // passing no ranges leaves the array empty, which the summary shows as "—".
        HighSpeedVideoConfiguration[] hs = new HighSpeedVideoConfiguration[highSpeedFps.length];
        for (int i = 0; i < hs.length; i++) hs[i] = new HighSpeedVideoConfiguration(1280, 720, highSpeedFps[i][0], highSpeedFps[i][1], 4);
        StreamConfigurationDuration[] none = new StreamConfigurationDuration[0];
        // Each camera lists its JPEG size and one half that size, so the expected resolutions
        // prove the activity takes the largest. The 1×1 entry adds the preview format.
        StreamConfigurationMap map = new StreamConfigurationMap(new StreamConfiguration[]{
                new StreamConfiguration(JPEG_BLOB, w / 2, h / 2, false), new StreamConfiguration(JPEG_BLOB, w, h, false),
                new StreamConfiguration(IMPLEMENTATION_DEFINED, 1, 1, false)},
                none, none, null, null, null, null, null, null, null, null, null, null, null, null, hs, null, false);
        shadowOf(cc).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map);
        // A null facing leaves the key unset, for the case that must be skipped.
        if (facing != null) shadowOf(cc).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(cc).set(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES, apertures);
        shadowOf(cc).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, focals);
        shadowOf(cc).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        // OIS counts as available when ON is among the modes; a camera listing only OFF has none.
        shadowOf(cc).set(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION, ois
                ? new int[]{CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_OFF, CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_ON}
                : new int[]{CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_OFF});
        CameraManager cm = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cm).addCamera(id, cc);
    }

    @Test
    public void showsTheBackAndFrontCamerasAndSharesTheSummary() {
        camera("0", CameraCharacteristics.LENS_FACING_BACK, 4000, 3000, new float[]{1.8f}, new float[]{4.38f},
                true, true, new int[]{120, 120}, new int[]{240, 240});
        camera("1", CameraCharacteristics.LENS_FACING_FRONT, 3264, 2448, new float[]{2.2f}, new float[]{3f},
                false, false);
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();

        // 4000 × 3000 = 12,000,000 px gives 12.0 MP; the front's 3264 × 2448 = 7,990,272 px rounds
        // to 8.0.
        assertEquals("12.0", text(a, R.id.backMp));
        assertEquals("4000 × 3000", text(a, R.id.backRes));
        assertEquals("Aperture: f/1.8", text(a, R.id.backAperture));
        // 4.38 mm is shown as 4.4, while a whole 3 mm drops its decimals.
        assertEquals("Focal length: 4.4 mm", text(a, R.id.backFocal));
        assertEquals("Flash / OIS", text(a, R.id.backFlashOis));
        assertEquals("Cameras: 1", text(a, R.id.backCount));
        // Of the ranges 120–120 and 240–240, the one with the higher top is shown; a range whose
        // ends are equal prints a single number.
        assertEquals("High-speed video: 240 fps", text(a, R.id.backFps));
        assertEquals("8.0", text(a, R.id.frontMp));
        assertEquals("3264 × 2448", text(a, R.id.frontRes));
        assertEquals("Aperture: f/2.2", text(a, R.id.frontAperture));
        assertEquals("Focal length: 3 mm", text(a, R.id.frontFocal));
        assertEquals("No flash / No OIS", text(a, R.id.frontFlashOis));
        assertEquals("High-speed video: — fps", text(a, R.id.frontFps));

        a.findViewById(R.id.btnShare).performClick();
        // The send intent sits inside the chooser. Its text puts the back block, a blank line,
        // then the front block, each in the order of the fields above.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[Back camera]\n12.0 MP (4000 × 3000)\nAperture: f/1.8 • Focal length: 4.4 mm\n"
                + "Flash / OIS • High-speed video: 240 fps\n\n[Front camera]\n8.0 MP (3264 × 2448)\n"
                + "Aperture: f/2.2 • Focal length: 3 mm\nNo flash / No OIS • High-speed video: — fps",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void camerasOfOneFacingMergeAndCamerasWithoutFacingAreSkipped() {
        camera("0", CameraCharacteristics.LENS_FACING_BACK, 4000, 3000, new float[]{1.8f}, new float[]{4.38f},
                false, false, new int[]{30, 120}, new int[]{120, 120});
        camera("2", CameraCharacteristics.LENS_FACING_BACK, 8000, 6000, new float[]{1.6f, 2.4f}, new float[]{6f},
                false, true, new int[]{30, 240});
        camera("3", CameraCharacteristics.LENS_FACING_BACK, 8000, 6000, new float[]{2.2f}, new float[]{13f},
                false, false);
        camera("4", null, 9000, 9000, new float[]{1f}, new float[]{1f}, true, true);
        camera("5", CameraCharacteristics.LENS_FACING_EXTERNAL, 9000, 9000, new float[]{1f}, new float[]{1f}, true, true);
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();

        // 8000 × 6000 = 48,000,000 px gives 48.0; cameras 2 and 3 share that size, and both beat
        // camera 0's 4000 × 3000.
        assertEquals("48.0", text(a, R.id.backMp));
        assertEquals("8000 × 6000", text(a, R.id.backRes));
        // Apertures follow camera id order, with the f/ prefix written once: 1.8 from camera 0,
        // 1.6 and 2.4 from camera 2, then 2.2 from camera 3.
        assertEquals("Aperture: f/1.8, 1.6, 2.4, 2.2", text(a, R.id.backAperture));
        assertEquals("Focal length: 4.4, 6, 13 mm", text(a, R.id.backFocal));
        // No back camera has a flash, but camera 2 has OIS, so one camera of the facing is enough
        // for OIS.
        assertEquals("No flash / OIS", text(a, R.id.backFlashOis));
        // Cameras 0, 2 and 3 are back; 4 has no facing and 5 is external, so both are left out.
        assertEquals("Cameras: 3", text(a, R.id.backCount));
        // Among 30–120, 120–120 and 30–240, the range with the highest top is 30–240; its ends
        // differ, so both are shown.
        assertEquals("High-speed video: 30/240 fps", text(a, R.id.backFps));
        // With no front camera, the front fields show a dash and the count is 0.
        assertEquals("—", text(a, R.id.frontMp));
        assertEquals("—", text(a, R.id.frontRes));
        assertEquals("Cameras: 0", text(a, R.id.frontCount));
    }
}

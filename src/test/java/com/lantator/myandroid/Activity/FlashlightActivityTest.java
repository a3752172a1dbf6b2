/*
 * Robolectric tests drive FlashlightActivity through its buttons and seek bar. A shadow
 * CameraManager holds one camera with id "0". The tests read the result back from the torch mode,
 * the mode text and the glow drawable. Each test adds the camera before building the activity,
 * because the activity checks for a flash during setup. Timing is checked by recording the uptime
 * of every torch switch while the paused main looper is advanced by fixed spans, so the gaps
 * between switches come out exact.
 */
package com.lantator.myandroid.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantator.myandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {

    /**
     * The camera service of the test application; the shadow registers cameras through it and
     * keeps the torch mode it was last set to.
     */
    private final CameraManager cameraManager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);

    /**
     * Always uses id "0", so a second call in the same test needs removeCamera first, as the error
     * test does before it adds a camera with a flash.
     */
    private void addCamera(boolean flash) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(c)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(cameraManager).addCamera("0", c);
    }

    /**
     * Reads the torch mode that the shadow last stored for camera "0".
     */
    private boolean torch() {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    private static String mode(FlashlightActivity a) {
        return ((TextView) a.findViewById(R.id.tvMode)).getText().toString();
    }

    /**
     * Returns the resource id the glow image's drawable was created from, so it can be compared
     * with R.drawable constants.
     */
    private static int glow(FlashlightActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.glow)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every posted task that falls
     * due, which is what lets the SOS and strobe timers fire.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void powerButtonTurnsTheTorchOnAndOff() {
        addCamera(true);
        FlashlightActivity a = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        assertEquals("Torch off", mode(a));

        a.findViewById(R.id.btnPower).performClick();
        assertTrue(torch());
        assertEquals("Torch on", mode(a));
        assertEquals(R.drawable.glow_on, glow(a));

        a.findViewById(R.id.btnPower).performClick();
        assertFalse(torch());
        assertEquals("Torch off", mode(a));
        assertEquals(R.drawable.glow_off, glow(a));
    }

    /** The times between the torch's switches, as the camera reports them. */
    private List<Long> recordSwitches() {
        List<Long> times = new ArrayList<>();
        // The null handler means reports come on the calling thread's looper. The field on starts
        // false, so a first report of off is dropped, and repeated reports of one state add
        // nothing, leaving only real switches.
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            boolean on;

            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                if (enabled != on) times.add(SystemClock.uptimeMillis());
                on = enabled;
            }
        }, null);
        // The list is still empty here and fills as the looper runs, so callers read it after
        // idling.
        return times;
    }

    private static List<Long> gaps(List<Long> times) {
        List<Long> gaps = new ArrayList<>();
        // For times 0, 200 and 400 this yields 200 and 200; fewer than two times give an empty
        // list.
        for (int i = 1; i < times.size(); i++) gaps.add(times.get(i) - times.get(i - 1));
        return gaps;
    }

    @Test
    public void sosFlashesDotsAndDashesUntilStopped() {
        addCamera(true);
        List<Long> switches = recordSwitches();
        FlashlightActivity a = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        a.findViewById(R.id.btnSos).performClick();
        assertEquals("SOS", mode(a));
        assertTrue(torch());
        // Seven seconds covers one whole pattern, its 1400 ms pause and the start of the next
        // round; only the first 19 gaps are compared.
        idle(7_000);
        // on and off in turn: dot 200, dash 600, 200 between signs, 600 between letters, 1400 before it repeats
        assertEquals(Arrays.asList(200L, 200L, 200L, 200L, 200L, 600L, 600L, 200L, 600L, 200L, 600L, 600L,
                200L, 200L, 200L, 200L, 200L, 1400L, 200L), gaps(switches).subList(0, 19));

        a.findViewById(R.id.btnSos).performClick();
        assertEquals("Torch off", mode(a));
        assertFalse(torch());
        // If the count is unchanged after ten more seconds of idling, no timer is left posting
        // switches.
        int count = switches.size();
        idle(10_000);
        assertEquals(count, switches.size());
    }

    @Test
    public void strobeFollowsTheSeekBarAndStopsWithTheScreen() {
        addCamera(true);
        List<Long> switches = recordSwitches();
        ActivityController<FlashlightActivity> controller = Robolectric.buildActivity(FlashlightActivity.class).setup();
        FlashlightActivity a = controller.get();
        SeekBar sbStrobe = a.findViewById(R.id.sbStrobe);
        sbStrobe.setProgress(9);  // 10 flashes a second: 50 ms on, 50 off
        a.findViewById(R.id.btnStrobe).performClick();
        assertEquals("Strobe", mode(a));
        // Counting from the click, 200 ms holds switches at 0, 50, 100, 150 and 200, which gives
        // the four gaps below.
        idle(200);
        assertEquals(Arrays.asList(50L, 50L, 50L, 50L), gaps(switches));
        sbStrobe.setProgress(0);  // 1 flash a second, from the next switch on
        idle(2_000);
        List<Long> gaps = gaps(switches);
        // Only the last two gaps are checked, because the switch already due after the change
        // still ends a 50 ms gap.
        assertEquals(Arrays.asList(500L, 500L), gaps.subList(gaps.size() - 2, gaps.size()));

        // Tearing the activity down through pause, stop and destroy must turn the torch off and
        // cancel the strobe timer.
        controller.pause().stop().destroy();
        assertFalse(torch());
        int count = switches.size();
        idle(5_000);
        assertEquals(count, switches.size());
    }

    @Test
    public void noFlashOrAFailingTorchShowsTheError() {
        // A camera without a flash makes the activity show the error right at setup, and the
        // buttons leave it in place.
        addCamera(false);
        FlashlightActivity a = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        assertEquals("The torch is not available on this device", mode(a));
        a.findViewById(R.id.btnSos).performClick();
        assertEquals("The torch is not available on this device", mode(a));
        shadowOf(cameraManager).removeCamera("0");

        addCamera(true);
        a = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        a.findViewById(R.id.btnStrobe).performClick();
        assertTrue(torch());
        shadowOf(cameraManager).removeCamera("0");  // the camera is gone: setTorchMode throws
        // 100 ms lets the strobe's next switch run into the failure.
        idle(100);
        assertEquals("The torch is not available on this device", mode(a));
        assertEquals(R.drawable.glow_off, glow(a));
        idle(5_000);              // the strobe stopped: no more tries
        // Once the failure has shown, even the power button does not clear the error.
        a.findViewById(R.id.btnPower).performClick();
        assertEquals("The torch is not available on this device", mode(a));
    }
}

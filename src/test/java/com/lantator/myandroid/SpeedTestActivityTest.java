/*
 * Runs SpeedTestActivity against StubBackend's server and reads the results from the screen's
 * texts and from the gauge's private speed field. Opening the screen starts a measurement, and the
 * Test again button stays disabled until it ends. A stopped server yields a failed ping and zero
 * speeds. A separate test draws the gauge on a shadow canvas to check how a speed maps to the arc.
 */
package com.lantator.myandroid;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.widget.Button;

import com.lantator.myandroid.Activity.SpeedTestActivity;
import com.lantator.myandroid.View.SpeedGaugeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.lang.reflect.Field;

/** Against the stand-in server, which the addresses go to in tests (ServiceHelper.address). */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {

    private static double mbps(SpeedTestActivity screen, int id) {
        String shown = text(screen, id);
        // Accepts a dot or a comma as the decimal mark: "12,34 Mbps" parses as 12.34.
        assertTrue(shown, shown.matches("\\d+[.,]\\d\\d Mbps"));
        return Double.parseDouble(shown.replace(',', '.').replace(" Mbps", ""));
    }

    /** The speed the gauge shows (it draws it, so it has no getter). */
    private static float gauge(SpeedTestActivity screen) throws Exception {
        // Reflection ties this to the field name currentSpeed, so renaming that field breaks the
        // tests.
        Field speed = SpeedGaugeView.class.getDeclaredField("currentSpeed");
        speed.setAccessible(true);
        return speed.getFloat(screen.findViewById(R.id.speedGauge));
    }

    private static SpeedTestActivity measured() throws Exception {
        SpeedTestActivity screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        // The button is enabled again when the measurement ends; await idles the main looper until
        // then.
        StubBackend.await(((Button) screen.findViewById(R.id.btnTestAgain))::isEnabled);
        return screen;
    }

    @Test
    public void openingMeasuresPingDownloadAndUploadOnTheGauge() throws Exception {
        StubBackend.start("");
        SpeedTestActivity screen = measured();
        assertTrue(text(screen, R.id.tvPing), text(screen, R.id.tvPing).matches("\\d+ ms"));
        assertTrue(mbps(screen, R.id.tvDownloadSpeed) > 0);
        double upload = mbps(screen, R.id.tvUploadSpeed);
        assertTrue(upload > 0);
        // The gauge ends on the upload speed, capped at 1000: an upload of 1500 would show 1000.
        assertEquals(Math.min(upload, 1000), gauge(screen), 0.01);
    }

    @Test
    public void testAgainMeasuresAnew() throws Exception {
        StubBackend.start("");
        SpeedTestActivity screen = measured();
        Button again = screen.findViewById(R.id.btnTestAgain);
        again.performClick();
        assertFalse(again.isEnabled());
        assertEquals("0 Mbps", text(screen, R.id.tvUploadSpeed));
        // The click sets the upload text and the gauge back to zero at once, before any answer
        // arrives.
        assertEquals(0, gauge(screen), 0);
        StubBackend.await(again::isEnabled);
        assertTrue(mbps(screen, R.id.tvUploadSpeed) > 0);
    }

    @Test
    public void theGaugeSweepsToTheLabelOfTheSpeed() {
        SpeedGaugeView view = new SpeedGaugeView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 600, 800);
        float[] sweeps = new float[3];
        float[] speeds = {100, 62.5f, 1000}; // the "100" label, halfway from "50" to "75", the end
        for (int i = 0; i < speeds.length; i++) {
            view.setSpeed(speeds[i]);
            Canvas canvas = new Canvas();
            view.draw(canvas);
            // Reads the sweep of the second arc drawn, so the check depends on the gauge's drawing
            // order.
            sweeps[i] = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnArc(1).sweepAngle;
        }
        // The arc spans 270 degrees over eight label steps. 100 is five steps, giving 270*5/8 =
        // 168.75; 62.5 lies halfway between the steps of 50 and 75, giving 3.5 steps.
        assertArrayEquals(new float[]{270f * 5 / 8, 270f * 3.5f / 8, 270f}, sweeps, 0.01f);
    }

    @Test
    public void withNoServerThePingFailsAndNothingIsTransferred() throws Exception {
        // With the server stopped, the ping reports -1, and both speeds and the gauge stay at
        // zero.
        StubBackend.stop();
        SpeedTestActivity screen = measured();
        assertEquals("-1 ms", text(screen, R.id.tvPing));
        assertEquals(0, mbps(screen, R.id.tvDownloadSpeed), 0);
        assertEquals(0, mbps(screen, R.id.tvUploadSpeed), 0);
        assertEquals(0, gauge(screen), 0);
    }
}

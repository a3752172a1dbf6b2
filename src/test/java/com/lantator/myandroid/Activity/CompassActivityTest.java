/*
 * Drives CompassActivity through Robolectric's shadow sensor manager. Each test adds an
 * accelerometer and a magnetometer, builds the activity so it registers its listeners, then sends
 * hand-made sensor events and checks the heading, direction, pitch, roll, dial rotation and
 * calibration hint. Because the activity needs both readings to compute a heading, each check
 * follows a pair of events.
 */
package com.lantator.myandroid.Activity;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.lantator.myandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
    private ShadowSensorManager sensors;
    private Sensor accelerometer, magnetometer;

    @Before
    public void addSensors() {
        // The sensors are added before any activity is built, so the activity finds them when it
        // looks them up.
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
    }

    /**
     * Delivers one event to every registered listener; the accuracy is set on the event itself.
     */
    private void send(Sensor sensor, int accuracy, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setAccuracy(accuracy).build());
    }

    @Test
    public void showsTheHeadingPitchAndRollAndTurnsTheDial() {
        // setup runs create, start and resume, so the listeners are registered before any event is
        // sent.
        CompassActivity a = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // No heading shows until one is measured.
        assertEquals("— —", text(a, R.id.tvDegree) + " " + text(a, R.id.tvDirection));
        // A tilted phone: heading 161.5°, pitch 18.0°, roll -12.5°.
        send(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 2f, -3f, 9f);
        send(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, -20f, -20f, -40f);

        // 161.5° rounds to 162°, and the direction text reads S for this heading.
        assertEquals("162°", text(a, R.id.tvDegree));
        assertEquals("S", text(a, R.id.tvDirection));
        assertEquals("Pitch: 18°", text(a, R.id.tvPitch));
        assertEquals("Roll: -13°", text(a, R.id.tvRoll));
        // The dial turns by the negative heading, so its north mark stays pointing north; 0.1° of
        // tolerance absorbs float error.
        assertEquals(-161.5f, a.findViewById(R.id.imageViewCompass).getRotation(), 0.1f);
        assertEquals(View.GONE, a.findViewById(R.id.tvCalibrate).getVisibility());
    }

    @Test
    public void headingsNameTheirDirectionAndWrapPastNorth() {
        CompassActivity a = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // Gravity only along z means the phone is lying flat, which gives 0° of pitch.
        send(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0f, 0f, 9.81f);
        // Flat, the field towards the device's left: its top points east.
        send(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, -20f, 0f, -40f);
        // A heading of 90° reads as E.
        assertEquals("90°", text(a, R.id.tvDegree));
        assertEquals("E", text(a, R.id.tvDirection));
        assertEquals("Pitch: 0°", text(a, R.id.tvPitch));
        // Just west of north (-0.3°) reads as 360 - 0.3 rounded, 0°, and N.
        send(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0.1f, 20f, -40f);
        assertEquals("0°", text(a, R.id.tvDegree));
        assertEquals("N", text(a, R.id.tvDirection));
    }

    @Test
    public void showsTheCalibrationHintWhileTheMagnetometerIsInaccurate() {
        CompassActivity a = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // With only a magnetometer event the hint shows, since LOW accuracy alone is enough to
        // trigger it.
        send(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW, -20f, 0f, -40f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvCalibrate).getVisibility());
        assertEquals(a.getString(R.string.calibration_hint), text(a, R.id.tvCalibrate));
        // MEDIUM accuracy is already good enough to hide the hint.
        send(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM, -20f, 0f, -40f);
        assertEquals(View.GONE, a.findViewById(R.id.tvCalibrate).getVisibility());
    }
}

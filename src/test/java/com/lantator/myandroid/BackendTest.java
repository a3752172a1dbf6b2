package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.lantator.myandroid.Activity.SplashScreenActivity;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.Services.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private static final String PROMOTED = "promoted=com.lantator.myandroid\ncom.lantator.myandroid.version=1.0\n";

    @Test
    public void splashStoresTheAdFlagFromTheServer() throws Exception {
        StubBackend.start(PROMOTED);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StubBackend.await(() -> PreferenceUtil.getBoolean(PreferencesKeys.SHOW_MY_AD, false));
    }

    @Test
    public void aServerThatIsDownLeavesTheAdFlagFalse() throws Exception {
        StubBackend.stop();
        PreferenceUtil.commitBoolean(PreferencesKeys.SHOW_MY_AD, true);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StubBackend.await(() -> !PreferenceUtil.getBoolean(PreferencesKeys.SHOW_MY_AD, true));
    }

    @Test
    public void theDeviceIsRegisteredOnce() throws Exception {
        StubBackend.start(PROMOTED);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StubBackend.await(() -> PreferenceUtil.getBoolean(PreferencesKeys.IS_REGISTER_DEVICE, false));
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StubBackend.settle();
        List<String> devices = Files.readAllLines(StubBackend.DATA.resolve("registered-devices.txt"));
        assertEquals(1, devices.size());
        assertTrue(devices.get(0), devices.get(0).startsWith("com.lantator.myandroid\t" + Build.BRAND + "\t" + Build.MODEL + "\t"));
        assertTrue(devices.get(0), devices.get(0).endsWith("\t1.0"));
    }
}

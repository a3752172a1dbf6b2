package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.lantator.myandroid.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsTheSplashScreen() {
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(SplashScreenActivity.class.getName(), found.get(0).activityInfo.name);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.tvAppVersion)).getText().toString());
        assertFalse(((Button) splash.findViewById(R.id.btnLetsStart)).isEnabled());
        // the ids of the committed R classes are the ones in the resource table
        assertEquals("cardBackgroundColor", splash.getResources().getResourceEntryName(androidx.cardview.R.attr.cardBackgroundColor));
        assertEquals("layoutManager", splash.getResources().getResourceEntryName(androidx.recyclerview.R.attr.layoutManager));
    }
}

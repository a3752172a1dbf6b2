/*
 * Checks that the app starts from its manifest. The Application is AppController, and the splash
 * screen shows the version and enables Let's start only after the privacy checkbox is clicked.
 * Resource ids from the app and from library R classes resolve to the expected names.
 */
package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.widget.Button;
import android.widget.TextView;

import com.lantator.myandroid.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsToTheSplashScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.tvAppVersion)).getText().toString());
        Button letsStart = splash.findViewById(R.id.btnLetsStart);
        // The button starts disabled; the checkbox click is what enables it.
        assertFalse(letsStart.isEnabled());
        splash.findViewById(R.id.privacy_policy_checkbox).performClick();
        assertTrue(letsStart.isEnabled());
    }

    @Test
    public void committedIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Type and entry name are joined as "type/name", so one assert checks both.
        assertEquals("string/app_name", res.getResourceTypeName(R.string.app_name) + "/" + res.getResourceEntryName(R.string.app_name));
        assertEquals("My Android", res.getString(R.string.app_name));
        // Ids from library R classes must resolve in the app's resources as well.
        assertEquals("style/CardView", res.getResourceTypeName(androidx.cardview.R.style.CardView) + "/" + res.getResourceEntryName(androidx.cardview.R.style.CardView));
        assertEquals("layoutManager", res.getResourceEntryName(androidx.recyclerview.R.attr.layoutManager));
    }
}

/*
 * Opens GifActivity and checks that its grid offers ten gif players. It then taps the third gif
 * and checks that the choice is saved as the splash-screen gif and announced by a toast.
 */
package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.lantator.myandroid.Activity.GifActivity;
import com.lantator.myandroid.Helper.PlayGifView;
import com.lantator.myandroid.Services.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GifActivityTest {

    @Test
    public void theTenGifsAreListedAsPlayersAndATapStoresTheChosenOne() {
        GifActivity screen = Robolectric.buildActivity(GifActivity.class).setup().get();
        // Runs the main-thread work the screen posts while starting, before the grid is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = screen.findViewById(R.id.gifGridView);
        assertEquals(10, grid.getAdapter().getCount());
        // Robolectric's legacy graphics decode no Movie, so the gifs' playing itself is not seen here
        assertTrue(grid.getAdapter().getView(0, null, grid).findViewById(R.id.viewGif) instanceof PlayGifView);

        // Position 2 is the third gif, so the saved resource is gif3. It is stored as an int under
        // the SplashScreen key and read back with a default of 0.
        shadowOf(grid).performItemClick(2);
        assertEquals(R.drawable.gif3, PreferenceUtil.getInt("SplashScreen", 0));
        // The expected toast text ends with a space.
        assertEquals("Set Gif as Splash Screen ", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of LocationActivity. By default, location is enabled, both providers are on
 * and both location permissions are granted; each test changes one of these before it builds the
 * activity. Positions come from the shadow LocationManager, either as last known fixes or as a
 * simulated update. Addresses come from a shadowed Geocoder whose answers the test sets through
 * static fields. The address lookup answers through the main looper, so tests poll it until the
 * placeholder text changes.
 */
package com.lantator.myandroid.Activity;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lantator.myandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Config line installs the geocoder shadow for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationActivityTest.GeocoderWithAddresses.class)
public class LocationActivityTest {

    /** The platform's geocoder answers from the network: here it answers with the test's addresses, or fails. */
    @Implements(Geocoder.class)
    public static class GeocoderWithAddresses {
        /**
         * These fields are static, so every Geocoder the activity creates shares them; the Before
         * method resets both, so one test's setup never carries into the next.
         */
        static List<Address> addresses = new ArrayList<>();
        static boolean fails;

        @Implementation
        protected static boolean isPresent() {
            // Reports the geocoder as present whatever the device, so an address can be asked for.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (fails) throw new IOException("service not available");
            return addresses;
        }
    }

    private Application app;
    private ShadowLocationManager locations;

    @Before
    public void locationOnAndGranted() {
        app = RuntimeEnvironment.getApplication();
        GeocoderWithAddresses.addresses = new ArrayList<>();
        GeocoderWithAddresses.fails = false;
        // Both permissions are granted here; the permission test denies them again before it
        // builds its activity.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Location is switched on as a whole here and then per provider; the settings test turns
        // the whole off again.
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private static Location fix(String provider, double lat, double lng, long time) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Every fix reports 12 m accuracy, which the first test reads back as "Accuracy: ±12 m".
        l.setAccuracy(12f);
        // The time decides which of several last known fixes is the newest.
        l.setTime(time);
        return l;
    }

    /** The address comes from a background thread; its answer is posted to the main looper. */
    private static String addressOf(LocationActivity a) throws InterruptedException {
        String lookingUp = a.getString(R.string.location_placeholder);
        // Polls at most 500 times with 10 ms sleeps, about five seconds, until the text differs
        // from the placeholder. It then returns whatever the text holds, so a timeout shows up in
        // the assertion as the placeholder.
        for (int i = 0; i < 500 && lookingUp.equals(text(a, R.id.tvLocation)); i++) {
            Thread.sleep(10);
            // The sleep gives the background thread time to finish, and idling runs the result it
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(a, R.id.tvLocation);
    }

    @Test
    public void showsTheNewestLastKnownPositionAndItsAddress() throws Exception {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Alexanderplatz 1, 10178 Berlin, Germany");
        GeocoderWithAddresses.addresses.add(address);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 48.1, 11.5, 1000));
        // The GPS fix has time 2000 against the network fix's 1000, so it is the newest, and its
        // coordinates are the ones expected below.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 52.521918, 13.413215, 2000));

        LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();

        // Coordinates are shown with six decimals each, joined by a comma.
        assertEquals("52.521918, 13.413215", text(a, R.id.tvLatLong));
        assertEquals("Accuracy: ±12 m", text(a, R.id.tvAccuracy));
        assertEquals("Alexanderplatz 1, 10178 Berlin, Germany", addressOf(a));
    }

    @Test
    public void withoutAFixWaitsForOne() throws Exception {
        LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // With no last known fix, the read error shows at once.
        assertEquals(a.getString(R.string.error_location_read), text(a, R.id.tvLocation));

        // The simulated update is delivered through the main looper, hence the idle before the
        // check.
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 40.7, -74.0, 3000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40.700000, -74.000000", text(a, R.id.tvLatLong));
    }

    @Test
    public void aPositionWithoutAnAddressSaysSo() throws Exception {
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 0.5, -30.2, 1000));
        LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // The geocoder's empty list leads to the not-found message.
        assertEquals(a.getString(R.string.error_address_not_found), addressOf(a));

        // Making the geocoder throw leads to the unavailable message instead.
        GeocoderWithAddresses.fails = true;
        a = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals(a.getString(R.string.error_address_unavailable), addressOf(a));
    }

    @Test
    public void withoutPermissionSaysSo() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fix is on hand, yet with permission denied the coordinates stay at their placeholder.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 52.5, 13.4, 1000));
        LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals(a.getString(R.string.error_permission_denied), text(a, R.id.tvLocation));
        assertEquals(a.getString(R.string.latlng_placeholder), text(a, R.id.tvLatLong));
    }

    @Test
    public void withLocationOffOffersTheLocationSettings() {
        locations.setLocationEnabled(false);
        LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.dialog_gps_off_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button must start the system location source settings, read back as the
        // next started activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next.getAction());
    }
}

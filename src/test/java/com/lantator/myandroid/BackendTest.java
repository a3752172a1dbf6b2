/*
 * Runs the splash and main screens against StubBackend, started with the text it should serve. The
 * tests check what the app keeps or shows from that answer: the ad flag, one-time device
 * registration, and the update card or the forced-update dialog. The requests finish off the test
 * thread, so outcomes are awaited with StubBackend.await. StubBackend.settle is used before
 * asserting that something did not happen. The server port comes from the myandroid.server system
 * property, which one test reuses to serve an HTML page instead.
 */
package com.lantator.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.lantator.myandroid.Activity.MainActivity;
import com.lantator.myandroid.Activity.SplashScreenActivity;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.Services.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Two lines: a promoted entry naming this package, and version 1.0 for it. The registration
     * test expects that 1.0 at the end of the stored device line.
     */
    private static final String PROMOTED = "promoted=com.lantator.myandroid\ncom.lantator.myandroid.version=1.0\n";

    @Test
    public void splashStoresTheAdFlagFromTheServer() throws Exception {
        StubBackend.start(PROMOTED);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Awaited because the flag is stored only after the answer arrives.
        StubBackend.await(() -> PreferenceUtil.getBoolean(PreferencesKeys.SHOW_MY_AD, false));
    }

    @Test
    public void aServerThatIsDownLeavesTheAdFlagFalse() throws Exception {
        StubBackend.stop();
        // The flag starts true and the stub is stopped, so a false value can only come from the
        // failed request, not from a default.
        PreferenceUtil.commitBoolean(PreferencesKeys.SHOW_MY_AD, true);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The read defaults to true, so only an explicitly stored false passes.
        StubBackend.await(() -> !PreferenceUtil.getBoolean(PreferencesKeys.SHOW_MY_AD, true));
    }

    @Test
    public void theDeviceIsRegisteredOnce() throws Exception {
        StubBackend.start(PROMOTED);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StubBackend.await(() -> PreferenceUtil.getBoolean(PreferencesKeys.IS_REGISTER_DEVICE, false));
        // A second splash launch after registration is recorded; settle gives any duplicate
        // request time to arrive before the file is read.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StubBackend.settle();
        List<String> devices = Files.readAllLines(StubBackend.DATA.resolve("registered-devices.txt"));
        // "Once" means exactly one line in the file after two launches.
        assertEquals(1, devices.size());
        // Tab-separated fields: the package name, then brand and model, with the version the
        // server gave last.
        assertTrue(devices.get(0), devices.get(0).startsWith("com.lantator.myandroid\t" + Build.BRAND + "\t" + Build.MODEL + "\t"));
        assertTrue(devices.get(0), devices.get(0).endsWith("\t1.0"));
    }

    private static MainActivity mainWithServerVersion(String version, boolean forced) throws Exception {
        // Builds the server answer from the two keys the update check reads: the version and the
        // forceUpdate flag.
        StubBackend.start("com.lantator.myandroid.version=" + version + "\ncom.lantator.myandroid.forceUpdate=" + forced + "\n");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void anOlderVersionShowsTheUpdateCardWithTheServersVersion() throws Exception {
        // The next test treats 1.0 as the current version, so 1.2.0 is newer and the card should
        // appear with it.
        MainActivity main = mainWithServerVersion("1.2.0", false);
        View card = main.findViewById(R.id.cvNewVersionAvailable);
        StubBackend.await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("New version available: 1.2.0", ((TextView) main.findViewById(R.id.tvAppUpdateTitle)).getText().toString());
    }

    @Test
    public void theCurrentVersionLeavesTheCardHidden() throws Exception {
        MainActivity main = mainWithServerVersion("1.0", false);
        StubBackend.settle();
        assertEquals(View.GONE, main.findViewById(R.id.cvNewVersionAvailable).getVisibility());
        // The current version must open neither the card nor a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anAnswerThatIsNotJsonLeavesTheCardHidden() throws Exception {
        StubBackend.stop();
        // The stub is stopped first to free the port, and this server binds the same one so the
        // app reaches it with no change of address.
        int port = URI.create(System.getProperty("myandroid.server")).getPort();
        HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        errorPage.createContext("/", exchange -> {
            byte[] body = "<html><body>Service unavailable</body></html>".getBytes();
            // Status 200 with an HTML body, so only the content, not the status, makes the answer
            // unusable.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        errorPage.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            StubBackend.settle();
            assertEquals(View.GONE, main.findViewById(R.id.cvNewVersionAvailable).getVisibility());
        } finally {
            // Frees the port in finally so later tests can bind it even when the assertion fails.
            errorPage.stop(0);
        }
    }

    @Test
    public void aForcedUpdateOpensTheUpdateDialog() throws Exception {
        MainActivity main = mainWithServerVersion("2.0", true);
        StubBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("New version available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A forced update shows the dialog instead of the card.
        assertEquals(View.GONE, main.findViewById(R.id.cvNewVersionAvailable).getVisibility());
    }
}

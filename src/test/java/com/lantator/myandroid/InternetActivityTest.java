/*
 * Gives InternetActivity a faked network state through Robolectric's connectivity, Wi-Fi, location
 * and telephony shadows, then reads the labels it fills. One test puts the device on Wi-Fi with
 * addresses, a default route and DNS servers, and lets the screen fetch its public IP from
 * StubBackend. The other test puts the device on mobile data without the phone state permission.
 * The public IP arrives asynchronously, so the Wi-Fi test waits for the progress view to hide
 * before reading the address fields.
 */
package com.lantator.myandroid;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.Activity.InternetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InternetActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device on a validated Wi-Fi network "Home", with location allowed and on. */
    private void onWifi() throws Exception {
        // The location permission and location being on are granted because Android reveals the
        // SSID only with both.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi NetworkInfo makes getActiveNetwork return a Network, which keys the
        // capabilities and link properties set below.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Network wifi = cm.getActiveNetwork();

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        // -75 dBm with a 50% signal level. The screen reports level 2 of 4, so the percentage is
        // scaled to four steps (0.5 × 4).
        shadowOf(info).setRssi(-75);
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        shadowOf(info).setLinkSpeed(433);
        // The internet, validated and not-metered capabilities go with the Connected and Unmetered
        // labels. The WifiInfo is attached as the capabilities' transport info.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        shadowOf(caps).setTransportInfo(info);
        shadowOf(cm).setNetworkCapabilities(wifi, caps);

        // Supplies the private address, the gateway as the default route's next hop, and the DNS
        // list, which is shown joined by a comma and a space.
        LinkProperties lp = new LinkProperties();
        lp.addLinkAddress(new LinkAddress("192.168.1.23/24"));
        lp.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), InetAddress.getByName("192.168.1.1")));
        lp.setDnsServers(List.of(InetAddress.getByName("192.168.1.1"), InetAddress.getByName("8.8.8.8")));
        shadowOf(cm).setLinkProperties(wifi, lp);
    }

    @Test
    public void onMobileDataWithoutThePhoneStatePermissionTheGenerationIsGeneric() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Cellular transport with no other capabilities.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // without READ_PHONE_STATE the system refuses the data network type
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);

        InternetActivity a = Robolectric.buildActivity(InternetActivity.class).setup().get();
        assertEquals("Mobile data", text(a, R.id.tvType));
        // Without a generation, the signal row shows only the generic mobile label.
        assertEquals("Network: Mobil", text(a, R.id.tvSignal));
    }

    @Test
    public void showsTheWifiConnectionItsAddressesAndThePublicIp() throws Exception {
        onWifi();
        // Started before the activity, so the public IP request made during setup has a server to
        // reach.
        StubBackend.start("");
        InternetActivity a = Robolectric.buildActivity(InternetActivity.class).setup().get();

        assertEquals("Connected", text(a, R.id.tvStatus));
        assertEquals("Unmetered", text(a, R.id.tvMetered));
        assertEquals("Wi-Fi", text(a, R.id.tvType));
        assertEquals("Home", text(a, R.id.tvSsid));
        assertEquals("Signal: -75 dBm (level 2 of 4)", text(a, R.id.tvSignal));
        assertEquals("Speed: 433 Mbps", text(a, R.id.tvLinkSpeed));
        // Blocks until the progress view hides; after that, every address field is filled.
        StubBackend.await(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("192.168.1.23", text(a, R.id.tvPrivateIp));
        assertEquals("192.168.1.1", text(a, R.id.tvGateway));
        assertEquals("192.168.1.1, 8.8.8.8", text(a, R.id.tvDns));
        assertEquals("127.0.0.1", text(a, R.id.tvPublicIp));

        // Idles the main looper so the toolbar menu is in place before its settings item is
        // invoked.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        a.findViewById(R.id.btnShare).performClick();
        // Sharing goes through a chooser whose wrapped intent carries the text. The public IP is
        // the text's last line.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nPublic IP: 127.0.0.1"));
        // A share tap starts exactly one activity.
        assertNull("one share sheet", shadowOf(a).getNextStartedActivity());
    }
}

/*
 * Tests DeviceIpActivity against networks built in Robolectric's shadow connectivity manager. Each
 * test starts from none, and connect adds a connected network on one interface with the given
 * addresses. The tests then check which IPv4 and IPv6 addresses the screen picks for the active
 * network, the per-interface listing of every network, the shared text, and the dashes and toast
 * shown when there is nothing to share.
 */
package com.lantator.myandroid.Activity;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;

import com.lantator.myandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.Inet6Address;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class DeviceIpActivityTest {
    private ShadowConnectivityManager connectivity;

    @Before
    public void noNetworks() {
        // Clearing here keeps networks from an earlier test or from the shadow's defaults out of
        // each test.
        connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.clearAllNetworks();
        // No network is active unless a test makes one active with setActiveNetworkInfo.
        connectivity.setActiveNetworkInfo(null);
    }

    /** A connected network of the given type (the shadow keys networks by type) on one interface. */
    private NetworkInfo connect(int type, String iface, String... addresses) throws Exception {
        // The type serves as the network id, so two networks of the same type would clash.
        Network network = ShadowNetwork.newInstance(type);
        // CONNECTED and available, the state that a connected network reports.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        connectivity.addNetwork(network, info);
        LinkProperties lp = new LinkProperties();
        lp.setInterfaceName(iface);
        for (String a : addresses) {
            // "fe80::1%3": a link-local address with its scope, as the platform reports it.
            String[] scoped = a.split("%");
            // The scope id is passed to Inet6Address so that the address carries it, as one from
            // the platform would.
            InetAddress address = scoped.length > 1
                    ? Inet6Address.getByAddress(null, InetAddress.getByName(scoped[0]).getAddress(), Integer.parseInt(scoped[1]))
                    : InetAddress.getByName(a);
            // Any address containing a colon gets an IPv6 /64 prefix, the rest an IPv4 /24; the
            // screen's text never shows the prefix.
            lp.addLinkAddress(new LinkAddress(address, a.contains(":") ? 64 : 24));
        }
        connectivity.setLinkProperties(network, lp);
        return info;
    }

    /** The host JVM writes IPv6 addresses in full, where Android shortens them. */
    private static String host(String address) throws Exception {
        // Both expected and actual text go through the same JVM formatting, so the comparison does
        // not depend on how IPv6 is shortened.
        return InetAddress.getByName(address).getHostAddress();
    }

    @Test
    public void showsTheActiveNetworksAddressesAndEveryInterfaceAndSharesThem() throws Exception {
        // This mobile network is never made active, so it appears only in the interface list.
        connect(ConnectivityManager.TYPE_MOBILE, "rmnet0", "10.20.30.40");
        // The link-local address comes first but a global one is preferred.
        connectivity.setActiveNetworkInfo(connect(ConnectivityManager.TYPE_WIFI, "wlan0",
                "fe80::1%3", "192.168.1.23", "2001:db8::23"));

        DeviceIpActivity a = Robolectric.buildActivity(DeviceIpActivity.class).setup().get();

        // The IPv4 address comes from the active Wi-Fi network, not from the mobile one.
        assertEquals("192.168.1.23", text(a, R.id.tvPrivateIp));
        String v6 = host("2001:db8::23"), linkLocal = host("fe80::1");
        // The global 2001:db8::23 is picked although fe80::1 is listed first.
        assertEquals(v6, text(a, R.id.tvPrivateIpv6));
        // Interfaces are listed one per line with their addresses in insertion order, and the
        // link-local address is shown without its %3 scope.
        String interfaces = "rmnet0: 10.20.30.40\nwlan0: " + linkLocal + ", 192.168.1.23, " + v6;
        assertEquals(interfaces, text(a, R.id.tvInterface));

        a.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser; the actual send intent is in its EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Private IPv4: 192.168.1.23\nIPv6: " + v6 + "\nInterfaces:\n" + interfaces,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLinkLocalIpv6IsShownWhenThereIsNoOther() throws Exception {
        connectivity.setActiveNetworkInfo(connect(ConnectivityManager.TYPE_WIFI, "wlan0", "fe80::1%3"));
        DeviceIpActivity a = Robolectric.buildActivity(DeviceIpActivity.class).setup().get();
        // No IPv4 address exists on the active network, so a dash is shown.
        assertEquals("—", text(a, R.id.tvPrivateIp));
        assertEquals(host("fe80::1"), text(a, R.id.tvPrivateIpv6));
    }

    @Test
    public void withoutANetworkShowsDashesAndSharesNothing() {
        DeviceIpActivity a = Robolectric.buildActivity(DeviceIpActivity.class).setup().get();
        assertEquals("—", text(a, R.id.tvPrivateIp));
        assertEquals("—", text(a, R.id.tvPrivateIpv6));
        assertEquals("—", text(a, R.id.tvInterface));

        a.findViewById(R.id.btnShare).performClick();
        // With nothing to share no activity starts, and a toast explains why.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.error_no_share_data), ShadowToast.getTextOfLatestToast());
    }
}

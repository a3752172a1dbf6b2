/*
 * Reads the device's addresses from ConnectivityManager once, in onCreate, and writes them into
 * three text views. Those are the IPv4 and IPv6 address of the active network and one line per
 * connected interface. share later builds its message from those same views rather than querying
 * the network again. What it sends is therefore what the screen shows, and "—" stands for every
 * missing value throughout.
 */
package com.lantator.myandroid.Activity;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shows the local IPv4 and IPv6 addresses of the active network and every connected network
 * interface with its addresses, with share.
 */
public class DeviceIpActivity extends BaseActivity {

    /**
     * Filled only by bindAddresses; share reads them back to build its text.
     */
    private TextView tvPrivateIp, tvPrivateIpv6, tvInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceip);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_device_ip);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        tvPrivateIp = findViewById(R.id.tvPrivateIp);
        tvPrivateIpv6 = findViewById(R.id.tvPrivateIpv6);
        tvInterface = findViewById(R.id.tvInterface);

        Button btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(v -> share());

        // Runs only here, so a network change after the screen opens is not reflected until the
        // activity is recreated.
        bindAddresses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AdNative(this, (TemplateView) findViewById(R.id.nativeAd));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    private void bindAddresses() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // The active network's addresses are the device's own; "—" when there is none.
        Network active = cm.getActiveNetwork();
        // getLinkProperties returns null for a network the system no longer knows, and pickAddress
        // turns that null into "—".
        LinkProperties activeLp = active != null ? cm.getLinkProperties(active) : null;
        tvPrivateIp.setText(pickAddress(activeLp, false));
        tvPrivateIpv6.setText(pickAddress(activeLp, true));

        // One line per connected interface, e.g. "wlan0: 192.168.1.23, 2001:db8::23".
        List<String> lines = new ArrayList<>();
        for (Network network : cm.getAllNetworks()) {
            LinkProperties lp = cm.getLinkProperties(network);
            // Networks without link properties or an interface name get no line.
            if (lp == null || lp.getInterfaceName() == null) continue;
            List<String> addresses = new ArrayList<>();
            // Every address is listed, of both families and including link-local ones, each with
            // its scope suffix removed.
            for (LinkAddress la : lp.getLinkAddresses()) addresses.add(hostAddress(la.getAddress()));
            lines.add(lp.getInterfaceName() + ": " + (addresses.isEmpty() ? "—" : TextUtils.join(", ", addresses)));
        }
        tvInterface.setText(lines.isEmpty() ? "—" : TextUtils.join("\n", lines));
    }

    /**
     * The first IPv4 address, or for IPv6 the first one that is not link-local (fe80::), falling
     * back to a link-local one.
     */
    private String pickAddress(LinkProperties lp, boolean ipv6) {
        // Nothing is reported for the family the link lacks; an IPv4-only link gives "—" for IPv6.
        if (lp == null) return "—";
        String linkLocal = null;
        for (LinkAddress la : lp.getLinkAddresses()) {
            InetAddress a = la.getAddress();
            if (!ipv6 && a instanceof Inet4Address) return hostAddress(a);
            if (ipv6 && a instanceof Inet6Address) {
                if (!a.isLinkLocalAddress()) return hostAddress(a);
                // Only the first link-local address is kept, as a fallback; the scan continues in
                // case a routable one follows.
                if (linkLocal == null) linkLocal = hostAddress(a);
            }
        }
        return linkLocal != null ? linkLocal : "—";
    }

    /** Drops an IPv6 scope suffix: "fe80::1%wlan0" becomes "fe80::1". */
    private String hostAddress(InetAddress a) {
        // A scoped IPv6 address comes back as "fe80::1%wlan0"; any address without '%' is returned
        // unchanged.
        String s = a.getHostAddress();
        int scope = s.indexOf('%');
        return scope >= 0 ? s.substring(0, scope) : s;
    }

    private void share() {
        // Nothing to share without an address; the placeholders are not worth sending.
        if ("—".contentEquals(tvPrivateIp.getText()) && "—".contentEquals(tvPrivateIpv6.getText())) {
            Toast.makeText(this, R.string.error_no_share_data, Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds three labelled sections from the texts already on screen; the interfaces section
        // puts its lines under its heading.
        ShareText(getString(R.string.share_private_ipv4) + ": " + tvPrivateIp.getText() + "\n"
                + getString(R.string.share_ipv6) + ": " + tvPrivateIpv6.getText() + "\n"
                + getString(R.string.interfaces) + ":\n" + tvInterface.getText());
    }
}

/*
 * Shows the current network's state, link details and public IP address, with buttons to refresh,
 * copy and share them. loadAll drives each refresh: it turns on the loading state and fills the
 * connectivity card synchronously. It then starts a background thread that reads link properties
 * and queries the public IP, and that thread posts the results back and ends the loading state.
 * SSID, signal and link speed need fine-location permission and, through isLocationEnabled,
 * location turned on; onCreate asks for the permission and onRequestPermissionsResult reloads once
 * an answer arrives. shareAll and the copy buttons read back whatever the text views currently
 * show.
 */
package com.lantator.myandroid.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Helper.ServiceHelper;
import com.lantator.myandroid.R;
import com.google.android.ads.nativetemplates.TemplateView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InternetActivity extends BaseActivity {

    private TextView tvStatus, tvMetered, tvType;
    private TextView tvSsid, tvSignal, tvLinkSpeed;
    private TextView tvPrivateIp, tvGateway, tvDns, tvPublicIp;

    private ImageButton btnCopySsid, btnCopyPrivate, btnCopyPublic;
    private View btnRefresh, btnShare;
    private ProgressBar progress;
    /**
     * Request code that ties the location-permission request in ensureLocationAccess to the check
     * in onRequestPermissionsResult.
     */
    private static final int REQ_LOC = 501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_internet);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(this);

        tvStatus = findViewById(R.id.tvStatus);
        tvMetered = findViewById(R.id.tvMetered);
        tvType = findViewById(R.id.tvType);

        tvSsid = findViewById(R.id.tvSsid);
        tvSignal = findViewById(R.id.tvSignal);
        tvLinkSpeed = findViewById(R.id.tvLinkSpeed);

        tvPrivateIp = findViewById(R.id.tvPrivateIp);
        tvGateway = findViewById(R.id.tvGateway);
        tvDns = findViewById(R.id.tvDns);
        tvPublicIp = findViewById(R.id.tvPublicIp);

        btnCopySsid = findViewById(R.id.btnCopySsid);
        btnCopyPrivate = findViewById(R.id.btnCopyPrivate);
        btnCopyPublic = findViewById(R.id.btnCopyPublic);
        btnRefresh = findViewById(R.id.btnRefresh);
        btnShare = findViewById(R.id.btnShare);
        progress = findViewById(R.id.progress);

        btnRefresh.setOnClickListener(v -> loadAll());
        btnShare.setOnClickListener(v -> shareAll());

        // Copy buttons act on whatever the views show at the moment of the tap, so they may copy a
        // placeholder dash or a value from the previous load.
        btnCopySsid.setOnClickListener(v -> copyText(tvSsid.getText().toString()));
        btnCopyPrivate.setOnClickListener(v -> copyText(tvPrivateIp.getText().toString()));
        btnCopyPublic.setOnClickListener(v -> copyText(tvPublicIp.getText().toString()));

        // Opens the system Wi-Fi settings for any menu item clicked on the toolbar, without
        // checking which one.
        toolbar.setOnMenuItemClickListener(item -> {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            return true;
        });

        // The permission request is asynchronous, so loadAll runs at once with whatever access
        // exists now; onRequestPermissionsResult triggers a second load after the user answers.
        ensureLocationAccess();
        loadAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new AdNative is built on every resume and bound to the nativeAd template view.
        new AdNative(this, (TemplateView) findViewById(R.id.nativeAd));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        }
        return true;
    }

    /**
     * While on is true the progress bar shows and Refresh and Share are disabled, so no new load
     * or share of half-filled data can start from them until the worker thread calls this with
     * false.
     */
    private void setLoading(boolean on) {
        progress.setVisibility(on ? View.VISIBLE : View.GONE);
        btnRefresh.setEnabled(!on);
        btnShare.setEnabled(!on);
    }

    private void loadAll() {
        // The connectivity card is filled at once on this thread, while link and public-IP fields
        // are filled later by a worker thread; only that worker clears the loading state, so the
        // spinner stays until the slower part finishes.
        setLoading(true);
        fillConnectivityCard();
        fillLinkPropertiesAndPublicIp();
    }

    // ---------------- Connectivity (Wi-Fi / Mobile) ----------------
    @SuppressLint("SetTextI18n")
    private void fillConnectivityCard() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        Network active = cm.getActiveNetwork();
        NetworkCapabilities caps = (active != null) ? cm.getNetworkCapabilities(active) : null;

        // connected needs the INTERNET capability and validated needs VALIDATED; connected but not
        // validated gives the no-internet status, and a null active network or null capabilities
        // counts as disconnected.
        boolean connected = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        boolean validated = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Metering is read from the ConnectivityManager directly, independent of caps, so the
        // metered line is set even when disconnected.
        boolean metered = cm.isActiveNetworkMetered();

        tvStatus.setText(connected
                ? (validated ? getString(R.string.status_connected) : getString(R.string.status_connected_no_internet))
                : getString(R.string.status_disconnected));

        tvMetered.setText(metered ? getString(R.string.metered) : getString(R.string.unmetered));

        if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            tvType.setText(getString(R.string.type_wifi));

            WifiInfo wi = null;
            // From API 29 the WifiInfo is taken from the capabilities' transport info; older
            // versions fall back to WifiManager.getConnectionInfo.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                Object t = caps.getTransportInfo(); // API 29+
                if (t instanceof WifiInfo) wi = (WifiInfo) t;
            } else {
                @SuppressWarnings("deprecation")
                WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                if (wm != null) wi = wm.getConnectionInfo();
            }

            String ssid = "—";
            // SSID, signal and speed are shown only with a WifiInfo, fine-location permission and
            // location turned on; since isLocationEnabled returns false below API 28, devices at
            // that level always take the else branch here.
            if (wi != null && hasLocationPermission() && isLocationEnabled()) {
                ssid = sanitizeSsid(wi.getSSID());
                int rssi = wi.getRssi();
                // calculateSignalLevel maps the RSSI into 5 levels, 0 to 4; for example -55 dBm
                // gives 4 and -90 dBm gives 0, and both rssi and level are formatted into
                // signal_value.
                int level = WifiManager.calculateSignalLevel(rssi, 5);
                tvSignal.setText(getString(R.string.signal_value, rssi, level));
                int mbps = wi.getLinkSpeed();
                // getLinkSpeed reports Mbps; zero or a negative value, used when the speed is
                // unknown, falls back to the placeholder.
                tvLinkSpeed.setText(mbps > 0 ? getString(R.string.speed_value, mbps) : getString(R.string.speed_placeholder));
            } else {
                // The fixed literal replaces the dash only when permission is missing; with
                // permission but location off or no WifiInfo, the SSID stays a dash.
                if (!hasLocationPermission()) ssid = "İzin/konum gerekli";
                tvSignal.setText("Sinyal: —");
                tvLinkSpeed.setText("Hız: —");
            }
            tvSsid.setText(ssid);
        } else if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            tvType.setText(getString(R.string.type_mobile));
            tvSsid.setText("—");
            @SuppressLint("MissingPermission") TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // A null TelephonyManager, or no READ_PHONE_STATE to read the type with, falls back to
            // NETWORK_TYPE_UNKNOWN, which maps to the generic label.
            boolean phoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            String net = networkGenString(tm != null && phoneState ? tm.getDataNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN);
            tvSignal.setText(getString(R.string.network_prefix, net));
            tvLinkSpeed.setText(getString(R.string.speed_placeholder));
        } else {
            // No active network, or a transport other than Wi-Fi or cellular, leaves every field
            // in this card at its placeholder.
            tvType.setText("—");
            tvSsid.setText("—");
            tvSignal.setText(getString(R.string.signal_placeholder));
            tvLinkSpeed.setText(getString(R.string.speed_placeholder));
        }
    }

    // ---------------- LinkProperties + Public IP ----------------
    private void fillLinkPropertiesAndPublicIp() {
        // Network I/O runs on a plain thread because Android forbids network access on the main
        // thread; results return through runOnUiThread, since views may only be touched on the UI
        // thread.
        new Thread(() -> {
            String[] lp = getLinkInfo();
            // The public IP fetch starts only after link info is read, and it blocks this worker
            // for up to its timeouts before the UI update is posted.
            String publicIp = fetchPublicIp();
            runOnUiThread(() -> {
                tvPrivateIp.setText(lp[0]);
                tvGateway.setText(lp[1]);
                tvDns.setText(lp[2]);
                // A null result from fetchPublicIp, which any failure produces, shows a dash.
                tvPublicIp.setText(publicIp != null ? publicIp : "—");
                setLoading(false);
            });
        }).start();
    }

    /**
     * Returns a three-element array in the fixed order ip, gateway, dns, which the caller indexes
     * as lp[0] to lp[2]; each entry stays a dash when the active network or its link properties
     * are missing.
     */
    private String[] getLinkInfo() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        String ip = "—", gw = "—", dns = "—";
        Network active = cm.getActiveNetwork();
        if (active != null) {
            LinkProperties lp = cm.getLinkProperties(active);
            if (lp != null) {
                // Only the first link address is used, in whatever order LinkProperties lists
                // them, so it may be IPv4 or IPv6.
                ip = (lp.getLinkAddresses() != null && !lp.getLinkAddresses().isEmpty())
                        ? lp.getLinkAddresses().get(0).getAddress().getHostAddress() : "—";

                gw = "—";
                // Takes the gateway of the first default route that has one; routes without a
                // gateway are skipped.
                for (RouteInfo r : lp.getRoutes()) {
                    if (r.isDefaultRoute() && r.getGateway() != null) {
                        gw = r.getGateway().getHostAddress();
                        break;
                    }
                }

                List<String> dnsList = new ArrayList<>();
                for (InetAddress d : lp.getDnsServers()) dnsList.add(d.getHostAddress());
                dns = dnsList.isEmpty() ? "—" : TextUtils.join(", ", dnsList);
            }
        }
        return new String[]{ip, gw, dns};
    }

    private String fetchPublicIp() {
        HttpURLConnection c = null;
        try {
            URL u = new URL(ServiceHelper.address("https://api.ipify.org"));
            c = (HttpURLConnection) u.openConnection();
            // Connect and read each time out after 5000 ms, so a stalled network can delay the
            // result by about 10 seconds on the worker thread.
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (InputStream is = c.getInputStream(); BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                // Only the first line of the response body is returned; the IP comes back as a
                // single plain-text line.
                return br.readLine();
            }
        } catch (Exception ignore) {
        } finally {
            // Any exception, including timeouts and errors thrown by getInputStream, falls through
            // to return null; the connection is released on every path.
            if (c != null) c.disconnect();
        }
        return null;
    }

    // --------------- Helpers -----------------
    private void ensureLocationAccess() {
        // Asks only when permission is missing; if it is already granted but location is off, a
        // short toast from the perm_location_needed_for_ssid string is shown instead.
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQ_LOC
            );
        } else if (!isLocationEnabled()) {
            Toast.makeText(this, getString(R.string.perm_location_needed_for_ssid), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Returns false below API 28, where LocationManager.isLocationEnabled does not exist; a
        // null LocationManager also gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && lm != null && lm.isLocationEnabled();
    }

    @Override
    public void onRequestPermissionsResult(int rc, String[] perms, int[] results) {
        super.onRequestPermissionsResult(rc, perms, results);
        // Reloads after any answer to the location request, granted or denied, so the Wi-Fi fields
        // reflect the new permission state.
        if (rc == REQ_LOC) {
            loadAll();
        }
    }

    /**
     * A UTF-8 SSID comes wrapped in double quotes, so "\"Home\"" becomes Home; null or the
     * system's <unknown ssid> value become a dash, and unquoted names pass through unchanged.
     */
    private String sanitizeSsid(String raw) {
        if (raw == null) return "—";
        if ("<unknown ssid>".equalsIgnoreCase(raw)) return "—";
        if (raw.startsWith("\"") && raw.endsWith("\"")) return raw.substring(1, raw.length() - 1);
        return raw;
    }

    /**
     * Maps a TelephonyManager network type to a generation label; any other type, including
     * NETWORK_TYPE_UNKNOWN, gives the literal Mobil.
     */
    private String networkGenString(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G HSPA";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G NR";
            default:
                return "Mobil";
        }
    }

    private void copyText(String text) {
        // Passes the text, with the fixed label "text", to the inherited Copy helper.
        Copy(text, "text");
    }

    private void shareAll() {
        // Builds one line per field from the views' current text, with signal and speed joined by
        // " | " on one line, so the shared text matches what the screen shows at the time of the
        // tap.
        String s =
                getString(R.string.share_status_label) + ": " + tvStatus.getText() + "\n" +
                        getString(R.string.share_type_label) + ": " + tvType.getText() + "\n" +
                        getString(R.string.share_ssid_label) + ": " + tvSsid.getText() + "\n" +
                        getString(R.string.share_signal_speed_label) + ": " + tvSignal.getText() + " | " + tvLinkSpeed.getText() + "\n" +
                        getString(R.string.share_private_ip_label) + ": " + tvPrivateIp.getText() + "\n" +
                        getString(R.string.share_gateway_label) + ": " + tvGateway.getText() + "\n" +
                        getString(R.string.share_dns_label) + ": " + tvDns.getText() + "\n" +
                        getString(R.string.share_public_ip_label) + ": " + tvPublicIp.getText();
        ShareText(s);
    }
}

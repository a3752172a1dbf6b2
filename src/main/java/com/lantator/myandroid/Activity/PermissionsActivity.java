/*
 * Runs the onboarding screen that shows, for each group (phone, location, camera, notifications,
 * usage access), whether it is granted, and lets the user request each group from its row or all
 * of them at once with Allow. Row taps go through onRowClickRequest, which refreshes if the group
 * is granted, opens app settings if it was denied for good, or shows the system dialog. Every
 * answered request is stored in preferences under ASKED_PREFIX, which isPermanentlyDenied reads to
 * tell a never-asked permission from one blocked by the user. Status icons are recomputed on
 * create, resume, activity results and permission answers. Skip, or an answer to the Allow
 * request, moves on to LanguageSelectActivity.
 */
package com.lantator.myandroid.Activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionsActivity extends BaseActivity {

    // RequestCodes
    private static final int RC_RUNTIME_PERMS = 1001; // location, camera, phone and nearby wifi perms
    /**
     * Each row has its own request code, so onRequestPermissionsResult can tell a row's request
     * from the Allow request; only RC_RUNTIME_PERMS moves on to the next screen.
     */
    private static final int RC_PHONE         = 1101; // phone force when clicking view
    private static final int RC_LOCATION      = 1102; // location force when clicking view
    private static final int RC_CAMERA        = 1103; // camera force when clicking view
    /**
     * Passed with the usage access settings intent; onActivityResult refreshes the icons whatever
     * code comes back.
     */
    private static final int RC_USAGE         = 1003;

    // notifications
    private static final String CHANNEL_ID = "general_notifications";
    /**
     * A fixed id means each test notification replaces the previous one rather than adding
     * another.
     */
    private static final int TEST_NOTIF_ID = 1009;
    /**
     * Used only by askNotificationPermission on API 33 and up, where POST_NOTIFICATIONS is a
     * runtime permission.
     */
    private static final int RC_POST_NOTIF = 2101;
    /** Preference key prefix marking a permission whose request was answered. */
    private static final String ASKED_PREFIX = "PERMISSION_ASKED_";

    //  views
    private LinearLayout rowPhone, rowUsage, rowLocation, rowCamera, rowNotifications;
    /**
     * The ic* views show the granted or denied badge; the img* views are the rows' main icons,
     * which are only tinted.
     */
    private ImageView icPhone, icUsage, icLocation, icCamera, icNotif;
    private ImageView imgPhone, imgUsage, imgNotif, imgLocation, imgCamera;
    private Button btnSkip, btnAllow;

    // activity setup

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permissions);

        // The views must be bound first: attachListeners calls methods on the buttons and rows
        // directly, and refreshStatuses needs the icons to show anything.
        bindViews();
        attachListeners();
        refreshStatuses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after returning from system settings screens opened here, so a change made
        // there, such as turning on usage access, shows at once.
        refreshStatuses();
    }

    // ui

    private void bindViews() {
        rowPhone = findViewById(R.id.rowPhone);
        rowUsage = findViewById(R.id.rowUsage);
        rowLocation = findViewById(R.id.rowLocation);
        rowCamera = findViewById(R.id.rowCamera);
        rowNotifications = findViewById(R.id.rowNotifications);

        icPhone = findViewById(R.id.icPhoneStatus);
        icUsage = findViewById(R.id.icUsageStatus);
        icLocation = findViewById(R.id.icLocationStatus);
        icCamera = findViewById(R.id.icCameraStatus);
        icNotif = findViewById(R.id.icNotifStatus);

        imgPhone = findViewById(R.id.imgPhone);
        imgUsage = findViewById(R.id.imgUsage);
        imgNotif = findViewById(R.id.imgNotif);
        imgLocation = findViewById(R.id.imgLocation);
        imgCamera = findViewById(R.id.imgCamera);

        btnSkip = findViewById(R.id.btnSkip);
        btnAllow = findViewById(R.id.btnAllow);
    }

    private void attachListeners() {
        btnAllow.setOnClickListener(v -> {
            requestAllRuntimePermissions();
            // From API 33 the notification permission is part of that one request: a second
            // request while it is pending would be answered empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) askNotificationPermission();
        });
        // Skip asks for nothing and leaves the screen.
        btnSkip.setOnClickListener(v -> startLanguageSelectActivity());
        // The phone row asks for one or two permissions depending on the API level, matching what
        // hasPhonePermissions checks.
        rowPhone.setOnClickListener(v -> onRowClickRequest(buildPhonePerms(), RC_PHONE));
        rowLocation.setOnClickListener(v -> onRowClickRequest(new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, RC_LOCATION));
        rowCamera.setOnClickListener(v -> onRowClickRequest(new String[]{ Manifest.permission.CAMERA }, RC_CAMERA));
        rowNotifications.setOnClickListener(v -> askNotificationPermission());
        // Usage access is an app-op and not a runtime permission, so it can only be switched on in
        // the settings screen.
        rowUsage.setOnClickListener(v -> openUsageAccessSettings());
    }

    private void startLanguageSelectActivity() {
        startActivity(new Intent(this, LanguageSelectActivity.class));
        // Finishing removes this screen from the back stack, so Back from the language screen does
        // not return here.
        finish();
    }

    // permission checks / requests

    private void onRowClickRequest(String[] perms, int rc) {
        // An empty array counts as all granted, which only refreshes the icons.
        boolean allGranted = areAllGranted(perms);
        if (allGranted) {
            refreshStatuses();
            return;
        }
        // For example, after the user chose not to be asked again, the dialog would not appear, so
        // app details settings open instead.
        if (isPermanentlyDenied(perms)) {
            openAppDetailsSettings();
            return;
        }
        ActivityCompat.requestPermissions(this, perms, rc);
    }

    private void requestAllRuntimePermissions() {
        ArrayList<String> perms = buildRuntimePermissionArray();
        if (!perms.isEmpty()) {
            ActivityCompat.requestPermissions(this, perms.toArray(new String[0]), RC_RUNTIME_PERMS);
        }
        // Usage access is not part of the runtime request, so its settings screen is launched on
        // the same click if it is still off.
        if (!isUsageAccessGranted(this)) { openUsageAccessSettings(); }
    }

    /**
     * Holds at least three entries (coarse location, fine location, camera) on every API level, so
     * the isEmpty check in the caller never skips the request.
     */
    private ArrayList<String> buildRuntimePermissionArray() {
        ArrayList<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        perms.add(Manifest.permission.CAMERA);
        // Adds one phone permission below API 26 and two from API 26.
        for (String p : buildPhonePerms()) {
            perms.add(p);
        }
        // NEARBY_WIFI_DEVICES and POST_NOTIFICATIONS exist only from API 33, so they are added only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms.add(Manifest.permission.NEARBY_WIFI_DEVICES);
            perms.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return perms;
    }

    private String[] buildPhonePerms() {
        ArrayList<String> tmp = new ArrayList<>();
        tmp.add(Manifest.permission.READ_PHONE_STATE);
        // READ_PHONE_NUMBERS exists only from API 26, so older devices ask for READ_PHONE_STATE
        // alone.
        if (Build.VERSION.SDK_INT >= 26/*O*/) { tmp.add(Manifest.permission.READ_PHONE_NUMBERS); }
        return tmp.toArray(new String[0]);
    }

    private boolean areAllGranted(String[] perms) {
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * True as soon as one permission was asked for before and is neither granted nor eligible for a
     * rationale; a single such permission sends the whole group to settings. A permission never
     * asked for has no rationale either, and gets the dialog.
     */
    private boolean isPermanentlyDenied(String[] perms) {
        boolean denied = false;
        for (String p : perms) {
            boolean granted = ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED;
            boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(this, p);
            // The flag is written in onRequestPermissionsResult. Without it, a never-requested
            // permission (no rationale, not granted) would look the same as one blocked for good;
            // with it, for example, not granted, no rationale and asked true gives true.
            boolean asked = PreferenceUtil.getBoolean(ASKED_PREFIX + p, false);
            if (!granted && !rationale && asked) { denied = true; break; }
        }
        return denied;
    }

    // status icons

    private void refreshStatuses() {
        // Each check runs twice, once for the badge and once for the main icon, so both reflect
        // the same state.
        setStatusIcon(icNotif, isNotificationGranted());
        setStatusIcon(icPhone, hasPhonePermissions());
        setStatusIcon(icLocation, hasLocationPermissions());
        setStatusIcon(icCamera, hasPermission(Manifest.permission.CAMERA));
        setStatusIcon(icUsage, isUsageAccessGranted(this));
        tintPrimaryIcon(imgNotif, isNotificationGranted());
        tintPrimaryIcon(imgPhone, hasPhonePermissions());
        tintPrimaryIcon(imgLocation, hasLocationPermissions());
        tintPrimaryIcon(imgCamera, hasPermission(Manifest.permission.CAMERA));
        tintPrimaryIcon(imgUsage, isUsageAccessGranted(this));
    }

    private void setStatusIcon(ImageView istatus, boolean granted) {
        // A missing view is skipped, so a layout without one of the badges does not crash the
        // refresh.
        if (istatus == null) { return; }
        Drawable dr = ContextCompat.getDrawable(this, granted ? R.drawable.ic_check_circle : R.drawable.ic_error);
        int tint = ContextCompat.getColor(this, granted ? android.R.color.holo_green_dark : android.R.color.darker_gray);
        istatus.setImageDrawable(dr);
        istatus.setColorFilter(tint);
        istatus.setContentDescription(getString(granted ? R.string.perm_state_granted : R.string.perm_state_denied));
    }

    private void tintPrimaryIcon(ImageView icon, boolean granted) {
        if (icon == null) { return; }
        int tint = ContextCompat.getColor(this, granted ? android.R.color.holo_green_dark : android.R.color.darker_gray);
        icon.setColorFilter(tint);
    }

    // granted checks

    private boolean hasPermission(String perm) { return ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED; }

    /**
     * Below API 26 only READ_PHONE_STATE counts, because numbersOk stays true.
     */
    private boolean hasPhonePermissions() {
        boolean phone = hasPermission(Manifest.permission.READ_PHONE_STATE);
        boolean numbersOk = true;
        if (Build.VERSION.SDK_INT >= 26/*O*/) { numbersOk = hasPermission(Manifest.permission.READ_PHONE_NUMBERS); }
        return phone && numbersOk;
    }

    private boolean hasLocationPermissions() {
        // Both are needed for a green icon, so granting only approximate location still shows the
        // group as denied.
        return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // notif permission

    private boolean isNotificationGranted() {
        NotificationManagerCompat nm = NotificationManagerCompat.from(this);
        boolean enabled = nm.areNotificationsEnabled();
        // Below API 33 there is no runtime permission to check; the app's notification switch
        // alone decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { return enabled; }
        boolean perm = hasPermission(Manifest.permission.POST_NOTIFICATIONS);
        return enabled && perm;
    }

    /**
     * On API 33 and up there are three paths: already granted shows a test notification or opens
     * settings, blocked for good opens notification settings, and otherwise the dialog is shown
     * and answered in onRequestPermissionsResult. Below API 33 only the notification switch is
     * checked.
     */
    private void askNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ensureNotificationChannel();
            NotificationManagerCompat nm = NotificationManagerCompat.from(this);
            if (!nm.areNotificationsEnabled()) { openAppNotificationSettings(); }
            else { sendTestNotification(getString(R.string.notif_ready_title), getString(R.string.notif_ready_message_legacy)); }
            refreshStatuses();
            return;
        }
        String perm = Manifest.permission.POST_NOTIFICATIONS;
        boolean already = areAllGranted(new String[]{perm});
        if (already) {
            ensureNotificationChannel();
            NotificationManagerCompat nm = NotificationManagerCompat.from(this);
            if (!nm.areNotificationsEnabled()) { openAppNotificationSettings(); }
            else { sendTestNotification(getString(R.string.notif_granted_title), getString(R.string.notif_granted_message)); }
            refreshStatuses();
            return;
        }
        boolean permaDenied = isPermanentlyDenied(new String[]{perm});
        // The dialog would not appear again, so the user is sent to the notification settings
        // instead.
        if (permaDenied) { openAppNotificationSettings(); return; }
        ActivityCompat.requestPermissions(this, new String[]{perm}, RC_POST_NOTIF);
    }

    private void ensureNotificationChannel() {
        // Notification channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { return; }
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel ch = nm.getNotificationChannel(CHANNEL_ID);
        // An existing channel is left as it is, so the name, description and importance are set
        // only when it is first created.
        if (ch == null) {
            ch = new NotificationChannel(CHANNEL_ID, getString(R.string.notif_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            ch.setDescription(getString(R.string.notif_channel_desc));
            nm.createNotificationChannel(ch);
        }
    }

    private void sendTestNotification(String title, String text) {
        // On API 26 and up a notification needs its channel to exist before it can be posted.
        ensureNotificationChannel();
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        NotificationManagerCompat.from(this).notify(TEST_NOTIF_ID, b.build());
    }

    private void openAppNotificationSettings() {
        try {
            Intent i = new Intent();
            // The per-app notification settings action exists from API 26; older versions open the
            // app details page instead.
            if (Build.VERSION.SDK_INT >= 26 /*O*/) {
                i.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                i.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else {
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.parse("package:" + getPackageName()));
            }
            startActivity(i);
        } catch (Exception e) {
            openAppDetailsSettings();
        }
    }

    private void openAppDetailsSettings() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.parse("package:" + getPackageName()));
        startActivity(i);
    }

    // usage access

    public static boolean isUsageAccessGranted(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns the mode instead of throwing; any mode other than
            // MODE_ALLOWED, including the default mode, goes on to the query below.
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED) { return true; }
            // fallback: any usage stats within the last hour means access works
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long end = System.currentTimeMillis();
            // One hour back from now: 60 * 60 * 1000 = 3,600,000 ms, and the long literal keeps
            // the sum in long arithmetic.
            long begin = end - 60 * 60 * 1000L;
            if (usm != null) {
                List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, begin, end);
                // A non-empty result counts as granted; a null or empty list counts as not
                // granted.
                return stats != null && !stats.isEmpty();
            }
        } catch (Throwable ignored) { }
        // Reached when the service is missing or when any call above throws, so failures count as
        // not granted.
        return false;
    }

    private void openUsageAccessSettings() {
        startActivitySafely(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), RC_USAGE);
    }

    private void startActivitySafely(Intent intent, int rc) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, rc);
        } catch (ActivityNotFoundException ex) {
            // If no screen handles the usage access action, the general settings screen opens
            // instead.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result, the icons are recomputed from the current state.
        refreshStatuses();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each answered permission counts as asked, for isPermanentlyDenied.
        for (String p : permissions) PreferenceUtil.commitBoolean(ASKED_PREFIX + p, true);
        // A request code not listed here is ignored after its answers are recorded.
        if (requestCode == RC_RUNTIME_PERMS || requestCode == RC_PHONE || requestCode == RC_LOCATION || requestCode == RC_CAMERA || requestCode == RC_POST_NOTIF) {
            if (requestCode == RC_POST_NOTIF) {
                // The request holds only POST_NOTIFICATIONS, so only the first result is read; an
                // empty result, as after a cancelled dialog, counts as not granted.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    boolean permaDenied = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Just after a denial, no rationale means the user chose not to be asked
                        // again, so settings open directly.
                        permaDenied = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
                    }
                    if (permaDenied) { openAppNotificationSettings(); }
                } else {
                    ensureNotificationChannel();
                    NotificationManagerCompat nm = NotificationManagerCompat.from(this);
                    if (!nm.areNotificationsEnabled()) { openAppNotificationSettings(); }
                    else { sendTestNotification(getString(R.string.notif_post_granted_title), getString(R.string.notif_post_granted_message)); }
                }
            }
            refreshStatuses();
            // Allow's request answered: the onboarding goes on.
            if (requestCode == RC_RUNTIME_PERMS) startLanguageSelectActivity();
        }
    }
}

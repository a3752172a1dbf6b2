/*
 * Fills a container with one inflated row per SIM. bindSims runs once, in onCreate. It first
 * builds a list of TelephonyManagers, one per active subscription when READ_PHONE_STATE is
 * granted, or just the default manager otherwise. It then fills a row from each, and the
 * permission checks decide which fields are read and which show "—". A hint explains either the
 * missing SIM or the missing permission. The first SIM's carrier name is saved to preferences
 * under OPERATOR_NAME.
 */
package com.lantator.myandroid.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Shows one row_sim_info per active SIM: carrier, country, MCC/MNC, roaming, network type, phone
 * type and number. Without READ_PHONE_STATE only the default SIM's unrestricted values show.
 */
public class OperatorActivity extends BaseActivity {

    /**
     * Rows are added here in the order of the sims list.
     */
    private LinearLayout simsContainer;
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_operator);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        simsContainer = findViewById(R.id.simsContainer);
        tvHint = findViewById(R.id.tvHint);

        bindSims();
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

    @SuppressLint("MissingPermission")
    private void bindSims() {
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
        // Checked once and reused, both to pick the SIM list and to decide whether the network
        // type is read.
        boolean phoneState = granted(Manifest.permission.READ_PHONE_STATE);

        // With the permission each active subscription gets its own TelephonyManager; without it
        // the default one still tells the carrier, country, MCC/MNC, roaming and phone type.
        List<TelephonyManager> sims = new ArrayList<>();
        if (phoneState) {
            SubscriptionManager sm = (SubscriptionManager) getApplicationContext().getSystemService(TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subs = sm.getActiveSubscriptionInfoList();
            // A null list leaves sims empty, which shows sim_not_found.
            if (subs != null) {
                for (SubscriptionInfo info : subs) {
                    // Below API 24 there is no per-subscription manager: the default one answers once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { sims.add(tm); break; }
                    sims.add(tm.createForSubscriptionId(info.getSubscriptionId()));
                }
            }
        } else if (tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            sims.add(tm);
        }

        if (sims.isEmpty()) {
            tvHint.setText(R.string.sim_not_found);
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        // Rows are still shown; the hint says that some values are limited.
        if (!phoneState) {
            tvHint.setText(R.string.sim_permission_hint);
            tvHint.setVisibility(View.VISIBLE);
        }

        // From API 26 the number needs READ_PHONE_NUMBERS, and below that READ_PHONE_STATE covers
        // it.
        boolean numbers = granted(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? Manifest.permission.READ_PHONE_NUMBERS : Manifest.permission.READ_PHONE_STATE);
        for (TelephonyManager sim : sims) {
            // Inflated with the container as parent for its layout params but not attached;
            // addView attaches it below.
            View row = getLayoutInflater().inflate(R.layout.row_sim_info, simsContainer, false);
            ((TextView) row.findViewById(R.id.tvCarrier)).setText(nz(sim.getSimOperatorName()));
            ((TextView) row.findViewById(R.id.tvCountry)).setText(nz(sim.getSimCountryIso()).toUpperCase(Locale.ROOT));
            ((TextView) row.findViewById(R.id.tvMccMnc)).setText(mccMnc(sim.getSimOperator()));
            ((TextView) row.findViewById(R.id.tvRoaming)).setText(sim.isNetworkRoaming() ? R.string.common_yes : R.string.common_no);
            ((TextView) row.findViewById(R.id.tvDataType)).setText(phoneState ? getString(networkType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? sim.getDataNetworkType() : sim.getNetworkType())) : "—");
            ((TextView) row.findViewById(R.id.tvPhoneType)).setText(phoneType(sim.getPhoneType()));
            ((TextView) row.findViewById(R.id.tvNumber)).setText(numbers ? nz(sim.getLine1Number()) : "—");
            simsContainer.addView(row);
        }

        // The first SIM's carrier names the operator in the drawer header.
        String operator = sims.get(0).getSimOperatorName();
        // An empty name is not saved, so an earlier saved name is kept.
        if (!TextUtils.isEmpty(operator)) PreferenceUtil.commitString(PreferencesKeys.OPERATOR_NAME, operator);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** "310260" gives "310 / 260": the MCC has three digits, the MNC the rest (two or three). */
    private String mccMnc(String simOperator) {
        // Null or fewer than five digits gives "—"; for example "26201" becomes "262 / 01".
        if (simOperator == null || simOperator.length() < 5) return "—";
        return simOperator.substring(0, 3) + " / " + simOperator.substring(3);
    }

    /**
     * Maps a network type constant to a string resource id; any type not listed, including
     * unknown, gives net_unknown.
     */
    private int networkType(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return R.string.net_2g;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return R.string.net_3g_evdo;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return R.string.net_3g_hspa;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return R.string.net_4g;
            case TelephonyManager.NETWORK_TYPE_NR:
                return R.string.net_5g;
            default:
                return R.string.net_unknown;
        }
    }

    /**
     * Maps a phone type constant to a string resource id, with any other value giving
     * phone_type_other.
     */
    private int phoneType(int type) {
        switch (type) {
            case TelephonyManager.PHONE_TYPE_GSM: return R.string.phone_type_gsm;
            case TelephonyManager.PHONE_TYPE_CDMA: return R.string.phone_type_cdma;
            case TelephonyManager.PHONE_TYPE_SIP: return R.string.phone_type_sip;
            case TelephonyManager.PHONE_TYPE_NONE: return R.string.phone_type_none;
            default: return R.string.phone_type_other;
        }
    }

    /**
     * Null and empty strings both show as "—".
     */
    private String nz(String s) {
        return TextUtils.isEmpty(s) ? "—" : s;
    }
}

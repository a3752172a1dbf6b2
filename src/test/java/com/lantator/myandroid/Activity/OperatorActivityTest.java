/*
 * Robolectric tests of OperatorActivity, which lists one row per SIM in a container and stores the
 * first operator's name in preferences. With phone permission granted, SIMs come from the active
 * subscriptions in the shadow SubscriptionManager, and each is read through a TelephonyManager
 * registered for its subscription id. Without permission, a single row is built from the default
 * TelephonyManager, and a hint is shown. A missing SIM gives only the not-found message, with or
 * without permission.
 */
package com.lantator.myandroid.Activity;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class OperatorActivityTest {
    private Application app;
    private TelephonyManager telephony;
    /**
     * The shadow of the subscription service, where tests set the active subscriptions.
     */
    private ShadowSubscriptionManager subscriptions;

    @Before
    public void services() {
        app = RuntimeEnvironment.getApplication();
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        subscriptions = shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE));
    }

    /** The SIM's own TelephonyManager, as createForSubscriptionId hands it out. */
    private ShadowTelephonyManager sim(int subId, String name, String iso, String mccMnc) {
        // TelephonyManager offers no public constructor with a subscription id, so reflection
        // calls the one that takes a Context and an int.
        TelephonyManager tm = ReflectionHelpers.callConstructor(TelephonyManager.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(int.class, subId));
        // Registers tm as the manager that createForSubscriptionId(subId) returns on the default
        // manager.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(subId, tm);
        ShadowTelephonyManager s = shadowOf(tm);
        s.setSimOperatorName(name);
        // The country is set per subscription id, while the other values are set on the manager
        // itself.
        s.setSimCountryIso(subId, iso);
        s.setSimOperator(mccMnc);
        return s;
    }

    @Test
    public void showsEverySimAndSavesTheFirstOperatorForTheDrawer() {
        // Both phone permissions are granted, so the first SIM's line number can be shown.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        ShadowTelephonyManager first = sim(1, "T-Mobile", "us", "310260");
        first.setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        first.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        first.setLine1Number("+15551234567");
        ShadowTelephonyManager second = sim(2, "Vodafone", "gb", "23415");
        second.setIsNetworkRoaming(true);
        second.setDataNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        second.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        // Subscription ids 1 and 2 match the managers registered above and sit in slots 0 and 1,
        // which gives the row order checked below.
        subscriptions.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());

        OperatorActivity a = Robolectric.buildActivity(OperatorActivity.class).setup().get();

        LinearLayout sims = a.findViewById(R.id.simsContainer);
        assertEquals(2, sims.getChildCount());
        View one = sims.getChildAt(0), two = sims.getChildAt(1);
        assertEquals("T-Mobile", text(one, R.id.tvCarrier));
        // The country code is shown in upper case.
        assertEquals("US", text(one, R.id.tvCountry));
        // The operator code is split after its first three digits: 310260 becomes "310 / 260", and
        // 23415 becomes "234 / 15" below.
        assertEquals("310 / 260", text(one, R.id.tvMccMnc));
        // Roaming was never set on the first SIM, so it reads "No".
        assertEquals("No", text(one, R.id.tvRoaming));
        assertEquals("4G (LTE)", text(one, R.id.tvDataType));
        assertEquals("GSM", text(one, R.id.tvPhoneType));
        assertEquals("+15551234567", text(one, R.id.tvNumber));
        assertEquals("Vodafone", text(two, R.id.tvCarrier));
        assertEquals("234 / 15", text(two, R.id.tvMccMnc));
        assertEquals("Yes", text(two, R.id.tvRoaming));
        assertEquals("5G (NR)", text(two, R.id.tvDataType));
        assertEquals("CDMA", text(two, R.id.tvPhoneType));
        // The second SIM has no line number set, so it shows a dash.
        assertEquals("—", text(two, R.id.tvNumber));
        // With permission granted, the hint stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tvHint).getVisibility());
        // Only the first SIM's operator name is stored, under OPERATOR_NAME.
        assertEquals("T-Mobile", PreferenceUtil.getString(PreferencesKeys.OPERATOR_NAME, "-"));
    }

    @Test
    public void withoutPhonePermissionShowsTheDefaultSimsOpenValuesAndTheHint() {
        // No permission is granted in this test, and the default manager is given a ready SIM
        // state so a row is built from it.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperatorName("Orange");
        shadowOf(telephony).setSimCountryIso("fr");
        shadowOf(telephony).setSimOperator("20801");
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(telephony).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(telephony).setLine1Number("+33600000000");

        OperatorActivity a = Robolectric.buildActivity(OperatorActivity.class).setup().get();

        LinearLayout sims = a.findViewById(R.id.simsContainer);
        assertEquals(1, sims.getChildCount());
        View row = sims.getChildAt(0);
        assertEquals("Orange", text(row, R.id.tvCarrier));
        assertEquals("FR", text(row, R.id.tvCountry));
        assertEquals("208 / 01", text(row, R.id.tvMccMnc));
        assertEquals("GSM", text(row, R.id.tvPhoneType));
        // Data type and number were set above but still show dashes; without permission, only the
        // open values appear.
        assertEquals("—", text(row, R.id.tvDataType));
        assertEquals("—", text(row, R.id.tvNumber));
        TextView hint = a.findViewById(R.id.tvHint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The hint explains that more details need the phone permission.
        assertEquals(a.getString(R.string.sim_permission_hint), hint.getText().toString());
        assertEquals("Orange", PreferenceUtil.getString(PreferencesKeys.OPERATOR_NAME, "-"));
    }

    @Test
    public void withoutASimSaysSoWithOrWithoutPermission() {
        // An absent SIM state gives the not-found hint and no rows.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        OperatorActivity a = Robolectric.buildActivity(OperatorActivity.class).setup().get();
        assertEquals(a.getString(R.string.sim_not_found), ((TextView) a.findViewById(R.id.tvHint)).getText().toString());
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.simsContainer)).getChildCount());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With permission but an empty list of active subscriptions, the result is the same.
        subscriptions.setActiveSubscriptionInfos();
        a = Robolectric.buildActivity(OperatorActivity.class).setup().get();
        assertEquals(a.getString(R.string.sim_not_found), ((TextView) a.findViewById(R.id.tvHint)).getText().toString());
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.simsContainer)).getChildCount());
        // The preference still returns the default here, so neither run left an operator name in
        // it.
        assertEquals("-", PreferenceUtil.getString(PreferencesKeys.OPERATOR_NAME, "-"));
    }
}

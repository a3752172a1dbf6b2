package com.lantator.myandroid.Activity;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantator.myandroid.Adapter.SensorsRvAdapter;
import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Models.SensorItem;
import com.lantator.myandroid.R;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class SensorsManagerActivity extends BaseActivity {

    private RecyclerView rv;
    private EditText etSearch;
    private LinearLayout statsBar;

    /**
     * The same list instance is handed to the adapter's constructor and to submitFull; loadSensors
     * clears and refills it in place.
     */
    private final List<SensorItem> items = new ArrayList<>();
    private SensorsRvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensors);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_sensors);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(this);
        rv = findViewById(R.id.rvSensors);
        etSearch = findViewById(R.id.etSearch);
        statsBar = findViewById(R.id.statsBar);

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SensorsRvAdapter(items);
        rv.setAdapter(adapter);

        // Runs after the adapter is attached, because loadSensors calls adapter.submitFull.
        loadSensors();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) {
                // Filtering fires on every keystroke with the full current text; an empty string
                // is passed through as-is.
                adapter.filter(s.toString());
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AdNative(this, (TemplateView) findViewById(R.id.nativeAd));
    }

    private void loadSensors() {
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> list = sm.getSensorList(Sensor.TYPE_ALL);

        // Clearing first keeps a repeated load from appending duplicate entries.
        items.clear();
        for (Sensor s : list) {
            SensorItem it = new SensorItem();
            it.name = s.getName();
            it.vendor = s.getVendor();
            it.version = s.getVersion();

            String ty = s.getStringType();
            // Strips the platform prefix and turns every underscore into a space, so
            // "android.sensor.step_counter" becomes "step counter". A null string type falls back
            // to the localized name from mapType.
            if (ty != null) it.typeLabel = ty.replace("android.sensor.", "").replace('_',' ');
            else it.typeLabel = mapType(s.getType());

            it.powerMa = s.getPower();
            it.maxRange = s.getMaximumRange();
            it.resolution = s.getResolution();
            it.reportingMode = mapReportingMode(s.getReportingMode());
            it.wakeUp = s.isWakeUpSensor();
            // isDynamicSensor exists only from API 24, so on older devices dynamic keeps its
            // default value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) it.dynamic = s.isDynamicSensor();

            items.add(it);
        }
        adapter.submitFull(items);

        bindStats(computeStats(list));
    }

    /**
     * Summary counts for the chip row; computeStats is the only method that fills it.
     */
    static class Stats {
        int total, uniqueTypes, wakeCount, dynamicCount, cont, onchg, oneshot, trigger;
        float avgPower;
        Map<String,Integer> byType = new LinkedHashMap<>();
    }

    private Stats computeStats(List<Sensor> list) {
        Stats st = new Stats();
        st.total = list.size();
        Map<String,Integer> typeCount = new LinkedHashMap<>();
        float sumPower = 0f;

        for (Sensor s : list) {
            // Uses the same label rule as loadSensors, so types are grouped under the names shown
            // in the list.
            String type = s.getStringType()!=null ? s.getStringType().replace("android.sensor.","").replace('_',' ') : mapType(s.getType());
            // getOrDefault needs API 24
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Counts are tallied only from API 24, where Map.getOrDefault is available; the
                // LinkedHashMap keeps types in first-seen order.
                typeCount.put(type, typeCount.getOrDefault(type, 0) + 1);
            }
            sumPower += s.getPower();
            if (s.isWakeUpSensor()) st.wakeCount++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && s.isDynamicSensor()) st.dynamicCount++;
            // Each sensor adds to at most one mode counter; any mode outside these four is counted
            // in none of them.
            switch (s.getReportingMode()) {
                case Sensor.REPORTING_MODE_CONTINUOUS: st.cont++; break;
                case Sensor.REPORTING_MODE_ON_CHANGE: st.onchg++; break;
                case Sensor.REPORTING_MODE_ONE_SHOT: st.oneshot++; break;
                case Sensor.REPORTING_MODE_SPECIAL_TRIGGER: st.trigger++; break;
            }
        }

        // The zero check keeps an empty sensor list from producing NaN. Example: three sensors
        // drawing 0.5, 1.0 and 1.5 mA give an average of 1.0, shown as "1.0 mA".
        st.avgPower = st.total > 0 ? (sumPower / st.total) : 0f;
        st.byType.putAll(typeCount);
        // uniqueTypes is the number of distinct labels, so two sensors sharing a string type count
        // once.
        st.uniqueTypes = typeCount.size();
        return st;
    }

    private void bindStats(Stats st) {
        // Clearing the old chips first lets bindStats run again without doubling the row.
        statsBar.removeAllViews();

        addStatChip(getString(R.string.stats_total), String.valueOf(st.total));
        addStatChip(getString(R.string.stats_type), String.valueOf(st.uniqueTypes));
        addStatChip(getString(R.string.stats_avg_power), String.format(Locale.getDefault(), "%.1f mA", st.avgPower));
        addStatChip(getString(R.string.stats_wakeup), String.valueOf(st.wakeCount));
        addStatChip(getString(R.string.stats_dynamic), String.valueOf(st.dynamicCount));
        addStatChip(getString(R.string.stats_continuous), String.valueOf(st.cont));
        addStatChip(getString(R.string.stats_on_change), String.valueOf(st.onchg));
        addStatChip(getString(R.string.stats_one_shot), String.valueOf(st.oneshot));
        addStatChip(getString(R.string.stats_trigger), String.valueOf(st.trigger));

    }

    /**
     * Chips are appended in call order, each followed by an 8 dp right margin. setTextSize(13) is
     * in sp, and padding is converted from dp with dp().
     */
    private void addStatChip(String title, String value) {
        TextView tv = new TextView(this);
        tv.setBackgroundResource(R.drawable.bg_chip);
        tv.setPadding(dp(12), dp(6), dp(12), dp(6));
        tv.setText(String.format("%s: %s", title, value));
        tv.setTextSize(13);
        tv.setTextColor(Color.parseColor("#2E7D32"));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.rightMargin = dp(8);
        tv.setLayoutParams(lp);
        statsBar.addView(tv);
    }


    /**
     * The type label gets width 0 and weight 1, so it takes all leftover width and pushes the
     * count to the right edge.
     */
    private View makeTypeRow(String type, int count) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(4), 0, dp(4));
        TextView tvType = new TextView(this);
        tvType.setText(type);
        tvType.setTextColor(Color.parseColor("#616161"));
        tvType.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView tvCount = new TextView(this);
        tvCount.setText(String.valueOf(count));
        tvCount.setTextColor(Color.parseColor("#424242"));
        row.addView(tvType); row.addView(tvCount);
        return row;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel, e.g. 12 dp at density 2.75 gives 33.
     */
    private int dp(int d) {
        float den = getResources().getDisplayMetrics().density;
        return Math.round(d * den);
    }

    private String mapType(int t) {
        switch (t) {
            case Sensor.TYPE_ACCELEROMETER: return getString(R.string.sensor_accelerometer);
            case Sensor.TYPE_MAGNETIC_FIELD: return getString(R.string.sensor_magnetometer);
            case Sensor.TYPE_ORIENTATION: return getString(R.string.sensor_orientation_deprecated);
            case Sensor.TYPE_GYROSCOPE: return getString(R.string.sensor_gyroscope);
            case Sensor.TYPE_LIGHT: return getString(R.string.sensor_light);
            case Sensor.TYPE_PROXIMITY: return getString(R.string.sensor_proximity);
            case Sensor.TYPE_GRAVITY: return getString(R.string.sensor_gravity);
            case Sensor.TYPE_LINEAR_ACCELERATION: return getString(R.string.sensor_linear_accel);
            case Sensor.TYPE_ROTATION_VECTOR: return getString(R.string.sensor_rotation_vector);
            case Sensor.TYPE_RELATIVE_HUMIDITY: return getString(R.string.sensor_humidity);
            case Sensor.TYPE_AMBIENT_TEMPERATURE: return getString(R.string.sensor_ambient_temp);
            case Sensor.TYPE_PRESSURE: return getString(R.string.sensor_barometer);
            case Sensor.TYPE_GAME_ROTATION_VECTOR: return getString(R.string.sensor_game_rotation_vector);
            case Sensor.TYPE_SIGNIFICANT_MOTION: return getString(R.string.sensor_significant_motion);
            case Sensor.TYPE_STEP_DETECTOR: return getString(R.string.sensor_step_detector);
            case Sensor.TYPE_STEP_COUNTER: return getString(R.string.sensor_step_counter);
            case Sensor.TYPE_HEART_RATE: return getString(R.string.sensor_heart_rate);
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR: return getString(R.string.sensor_geomagnetic_rotation);
            // Unknown type codes are formatted into the fallback string, so the number itself is
            // still shown.
            default: return getString(R.string.sensor_type_fallback, t);

        }
    }

    private String mapReportingMode(int m) {
        switch (m) {
            case Sensor.REPORTING_MODE_CONTINUOUS: return getString(R.string.report_continuous);
            case Sensor.REPORTING_MODE_ON_CHANGE: return getString(R.string.report_on_change);
            case Sensor.REPORTING_MODE_ONE_SHOT: return getString(R.string.report_one_shot);
            case Sensor.REPORTING_MODE_SPECIAL_TRIGGER: return getString(R.string.report_trigger);
            // An unrecognized mode shows as an em dash instead of an empty label.
            default: return "—";
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is consumed here; it closes the screen with a slide-back animation,
        // and every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) { finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            return true; }
        return super.onOptionsItemSelected(item);
    }
}

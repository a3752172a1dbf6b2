/*
 * Shows battery capacity, charge level and temperature once, when the screen is created.
 * getBatteryLevel first writes the capacity from getBatteryCapacity. It then reads the last
 * battery-changed broadcast to compute the percentage, pick a level image and show the
 * temperature. The capacity comes by reflection from the system power profile class. The settings
 * menu item opens the system power usage screen.
 */
package com.lantator.myandroid.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public class BatteryActivity extends BaseActivity {

    private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
    /**
     * Power profile instance that getBatteryCapacity creates by reflection.
     */
    private Object mPowerProfile_;
    /**
     * Capacity in mAh; it stays 0.0 if reflection fails, and the screen then shows "0.0 mAh".
     */
    double batteryCapacity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_battery);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);
        // The return value is not used; the call is made for its effect on the views.
        getBatteryLevel();
    }

    @Override
    public void onResume() {
        super.onResume();
        ShowAds(this,(LinearLayout) findViewById(R.id.adView));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
                int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        if (id == R.id.action_settings) {
            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
             startActivityForResult(intent, 0);
        }

        // Every item, including unrecognised ones, is reported as handled.
        return true;
    }
    public float getBatteryLevel() {
        TextView tvBattery = (TextView) findViewById(R.id.tvBatteryCapacity);
        // The capacity is shown first, so it appears even when the level lookup below returns
        // early.
        String shareInfo = getBatteryCapacity()+" mAh";
        tvBattery.setText(shareInfo);
        // With a null receiver, registerReceiver returns the sticky ACTION_BATTERY_CHANGED intent
        // without registering anything.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Level or scale missing: fall back to a default value.
        if(level == -1 || scale == -1) {
            // On this path the level image, level text and temperature text are not set.
            return 50.0f;
        }
        // The temperature extra is in tenths of a degree, so 325 becomes 32.5 °C; if the extra is
        // absent the value is 0.
        float temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0)/10.0f;

        ImageView img = (ImageView) findViewById(R.id.ivBatteryLevel);
        // Scales the level to a percentage: level 45 of scale 100 gives 45.0, which falls in the ≤
        // 50 band and picks ic_battery_2.
        float batteryLevel = ((float) level / (float) scale) * 100.0f;
        Log.w("Battery Level",""+batteryLevel);
            Log.w("Battery Temp",""+temperature);
        // The bands are up to 5, up to 25, up to 50, up to 75, below 100, and exactly 100, giving
        // images 0 to 5. A value above 100 sets no image.
        if(batteryLevel <= 5) {
            img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_battery_0));
        }
        else  if(batteryLevel <= 25) {
            img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_battery_1));
        }
        else if(batteryLevel <= 50 ) {
            img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_battery_2));
        }
        else if (batteryLevel <= 75) {
            img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_battery_3));
        }
        else if (batteryLevel < 100)  {
            img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_battery_4));
        }
        else if (batteryLevel == 100) {
            img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_battery_5));
        }

        TextView tvBatteryLevel = (TextView) findViewById(R.id.tvBatteryLevel);
        shareInfo = batteryLevel+ " %";
        tvBatteryLevel.setText(shareInfo);
        TextView tvBatteryTemp = (TextView) findViewById(R.id.tvBatteryTemp);
        shareInfo = temperature + " °C";
        tvBatteryTemp.setText(shareInfo);

        return batteryLevel;
    }

    /**
     * Loads the power profile class by name, builds it with this context, and calls
     * getAveragePower with "battery.capacity", unboxing the Double result. The listed reflection
     * exceptions are printed and leave batteryCapacity unchanged.
     */
    public String getBatteryCapacity(){
        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(this);
            batteryCapacity = (Double) Class
                    .forName(POWER_PROFILE_CLASS).
                            getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile_, "battery.capacity");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Converts the double to a string, so 3000 shows as "3000.0".
        return  ""+batteryCapacity;
    }
}

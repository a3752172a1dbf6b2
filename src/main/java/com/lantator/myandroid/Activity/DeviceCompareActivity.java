/*
 * Shows a side-by-side hardware comparison between the phone running the app and a PhoneModel
 * passed in the launching Intent under the "model" extra. onCreate first binds every TextView
 * through init, then parses the model's string specs into the Device fields. For each spec it
 * hands a local reading from a get method to the matching set method. The get methods query
 * Android APIs, reflection or sysfs and mostly return "0.0" when anything throws. The set methods
 * parse that text, write both values to paired views and color the larger side, or both on a tie.
 */
package com.lantator.myandroid.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Helper.Devices;
import com.lantator.myandroid.Models.PhoneModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.AdService;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class DeviceCompareActivity extends AppCompatActivity {

    /**
     * Total bytes of the data partition, written by getMemory each time it runs; it is static, so
     * it is shared across instances.
     */
    public static long totalInternal;
    /**
     * Front camera handle opened by getFrontCamera and released there before the megapixel figure
     * is formatted; getBackCamera uses its own local handle instead.
     */
    public static Camera camera;
    public TextView tvDeviceFrontCamera;
    public TextView tvDeviceBackCamera;
    public TextView tvDeviceMemory;
    public TextView tvDeviceRam;
    public TextView tvDeviceVersion;
    public TextView tvDeviceBattery;
    public TextView tvDeviceScreenSize;
    public TextView tvDeviceScreenDensity;
    public TextView tvDeviceName;
    public TextView tvDeviceDensitySize;
    public TextView tvDevicePPI;
    public TextView tvDeviceNumberOfProssesor;
    public TextView tvMyPhoneFrontCamera;
    public TextView tvMyPhoneBackCamera;
    public TextView tvMyPhoneMemory;
    public TextView tvMyPhoneRam;
    public TextView tvMyPhoneVersion;
    public TextView tvMyPhoneBattery;
    public TextView tvMyPhoneScreenSize;
    public TextView tvMyPhoneScreenDensity;
    public TextView tvMyPhoneName;
    public TextView tvMyPhoneDensitySize;
    public TextView tvMyPhonePPI;
    public TextView tvMyPhoneNumberOfProssesor;
    String deviceName;
    PhoneModel phoneModel = new PhoneModel();
    /**
     * Phone fields hold the last local readings parsed by the set methods; Device fields hold the
     * compared model's values parsed in onCreate. DeviceVersion stays text because versions are
     * only displayed.
     */
    double PhoneFrontCamera;
    double PhoneBackCamera;
    double PhoneMemory;
    double PhoneRam;
    double PhoneBattery;
    double PhoneScreenSize;
    double PhoneScreenDensity;
    double PhoneVersion;
    double DeviceFrontCamera;
    double DeviceBackCamera;
    double DeviceMemory;
    double DeviceRam;
    double DeviceBattery;
    double DeviceScreenSize;
    double DeviceScreenDensity;
    String DeviceVersion;

    /**
     * Framework class loaded by name through reflection in getBatteryCapacity, because it is not
     * part of the public SDK.
     */
    private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
    /**
     * Keeps its previous value when the reflective lookup fails, so the first failed call reports
     * 0.0.
     */
    double batteryCapacity;
    private Object mPowerProfile_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_compare);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(DeviceCompareActivity.this);



        // init must run before any set method, because those methods write to the TextView fields
        // that init assigns.
        init();
        // Replaces the default PhoneModel with the serialized extra; the parses below throw
        // NumberFormatException if a spec string is not numeric.
        phoneModel = (PhoneModel) getIntent().getSerializableExtra("model");
        tvMyPhoneName.setText(deviceName);
        tvDeviceName.setText(phoneModel.getModel());
        DeviceFrontCamera = Double.parseDouble(phoneModel.getFrontCamera());
        DeviceBackCamera = Double.parseDouble(phoneModel.getBackCamera());
        DeviceMemory = Double.parseDouble(phoneModel.getMemory());
        DeviceRam = Double.parseDouble(phoneModel.getRam());
        DeviceScreenDensity = Double.parseDouble(phoneModel.getScreenDensity());
        DeviceScreenSize= Double.parseDouble(phoneModel.getScreenSize());
        DeviceBattery = Double.parseDouble(phoneModel.getBattery());
        DeviceVersion = phoneModel.getVersion();
        // Each pair passes this phone's reading as text and the model's value, so the set method
        // decides which side gets highlighted.
        setFrontCamera(getFrontCamera(),DeviceFrontCamera);
        setBackCamera(getBackCamera(),DeviceBackCamera);
        setMemory(getMemory(),DeviceMemory);
        setRam(getRam(),DeviceRam);
        setScreenDensity(getScreenDensity(),DeviceScreenDensity);
        setScreenSize(getScreenSize(),DeviceScreenSize);
        setBattery(getBatteryCapacity(),DeviceBattery);
        setAndroidVersion(getAndroidVersion(),DeviceVersion);
        setScreenDensitySize(getScreenDensitySize(),phoneModel.getScreenDensitySize());
        setPPI(getPPI(),phoneModel.getPpi());
        // Core counts are compared as ints, so the model's processor string must parse as a whole
        // number.
        setNumberOfCores(getNumberOfCores(),Integer.parseInt(phoneModel.getNumberOfProcessor()));
    }

    /**
     * Captures the window's root view as a bitmap, writes it as a JPEG to external storage named
     * after the current Date's toString, then opens it in a viewer.
     */
    private void TakeScreenshot() {
        // image naming and path  to include sd card  appending name you choose for file
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // create bitmap screen capture
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";
            View v1 = getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only long enough to copy it into an independent Bitmap,
            // and then disabled again.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // Quality 100 is the highest JPEG quality the compress call accepts (0 to 100).
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // Runs inside the try block, so a failure to launch the viewer is also caught by the
            // Throwable handler and only printed.
            openScreenshot(imageFile);
        } catch (Throwable e) {
            // Several errors may come out of file handling
            e.printStackTrace();
        }
    }

    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // A new AdService and a new call into its adView method happen on every resume, before the
        // superclass call.
        AdService adService = new AdService();
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);
        adService.adView(this, adContainer);
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button is handled, finishing with a custom slide animation; the
        // method returns true for every item, so no item is passed on to the superclass.
        if(item.getItemId()== android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }


    /**
     * Reads this phone's name from Devices and looks up all twenty-four comparison views; the ids
     * must exist in activity_device_compare, or the later setText calls fail.
     */
    public void init() {

        deviceName = Devices.getDeviceName();
        tvMyPhoneFrontCamera = (TextView) findViewById(R.id.tvMyPhoneFrontCamera);
        tvMyPhoneBackCamera = (TextView) findViewById(R.id.tvMyPhoneBackCamera);
        tvMyPhoneMemory = (TextView) findViewById(R.id.tvMyPhoneMemory);
        tvMyPhoneRam = (TextView) findViewById(R.id.tvMyPhoneRam);
        tvMyPhoneVersion = (TextView) findViewById(R.id.tvMyPhoneVersion);
        tvMyPhoneBattery = (TextView) findViewById(R.id.tvMyPhoneBatarry);
        tvMyPhoneScreenSize = (TextView) findViewById(R.id.tvMyPhoneScreenSize);
        tvMyPhoneScreenDensity = (TextView) findViewById(R.id.tvMyPhoneScreenDensity);
        tvMyPhoneName = (TextView) findViewById(R.id.tvMyPhoneName);
        tvMyPhoneDensitySize = (TextView) findViewById(R.id.tvMyPhoneDensitySize);
        tvMyPhonePPI = (TextView) findViewById(R.id.tvMyPhonePPI);
        tvMyPhoneNumberOfProssesor = (TextView) findViewById(R.id.tvMyPhoneProcessorCount);

        tvDeviceFrontCamera = (TextView) findViewById(R.id.tvDeviceFrontCamera);
        tvDeviceBackCamera = (TextView) findViewById(R.id.tvDeviceBackCamera);
        tvDeviceMemory = (TextView) findViewById(R.id.tvDeviceMemory);
        tvDeviceRam = (TextView) findViewById(R.id.tvDeviceRam);
        tvDeviceVersion = (TextView) findViewById(R.id.tvDeviceVersion);
        tvDeviceBattery = (TextView) findViewById(R.id.tvDeviceBatarry);
        tvDeviceScreenSize = (TextView) findViewById(R.id.tvDeviceScreenSize);
        tvDeviceScreenDensity = (TextView) findViewById(R.id.tvDeviceScreenDensity);
        tvDeviceName = (TextView) findViewById(R.id.tvDeviceName);
        tvDeviceDensitySize = (TextView) findViewById(R.id.tvDeviceDensitySize);
        tvDevicePPI = (TextView) findViewById(R.id.tvDevicePPI);
        tvDeviceNumberOfProssesor = (TextView) findViewById(R.id.tvDeviceProcessorCount);
    }

    /**
     * Returns the user-visible release string, such as "10", which is displayed as is and never
     * parsed or compared.
     */
    public String getAndroidVersion() {
        String release = "0.0";
        try {
            release = Build.VERSION.RELEASE;
        } catch (Exception e) {

        }
        return release;
    }

    /**
     * Constructs the hidden power profile with this Context and asks getAveragePower for the
     * "battery.capacity" entry. The boxed Double is stored in the field and returned as text; for
     * example, 3000.0 becomes "3000.0".
     */
    public String getBatteryCapacity() {

        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(this);

            batteryCapacity = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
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
        // Concatenating the double gives a dot decimal, such as "3000.0", which setBattery parses
        // directly.
        return batteryCapacity + "";
    }

    /**
     * Computes the physical diagonal in inches, rounded to at most two decimals; any exception
     * leaves the "0.0" default.
     */
    public String getScreenSize() {
        String screenSize = "0.0";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            int width = 0;
            int height = 0;
            int density = 0;
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
            density = dm.densityDpi;

            double wi = width / (double) density;
            double hi = height / (double) density;
            double x = Math.pow(wi, 2);
            double y = Math.pow(hi, 2);
            DecimalFormat df = new DecimalFormat("##.##");
            // Diagonal in inches, taken from the physical dpi values
            screenSize = df.format(Math.sqrt((width / dm.xdpi * (width / dm.xdpi)) + (height / dm.ydpi * (height / dm.ydpi))));

        } catch (Exception e) {

        }

        return screenSize;



    }


    /**
     * Returns the logical density scale factor, such as 2.625 for a 420 dpi screen, as its float
     * text form.
     */
    public String getScreenDensity() {
        String Density = "0.0";
        try {

            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float density = metrics.density;
            Density = density + "";
        } catch (Exception e) {

        }

        return Density;
    }

    /**
     * Returns the resolution as "widthxheight", such as "1080x1920"; it is only displayed, so no
     * comparison is made.
     */
    public String getScreenDensitySize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int densityDpi = displayMetrics.densityDpi;
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        return width + "x" + height;
    }

    /**
     * Derives pixels per inch by dividing the diagonal in pixels by the diagonal in inches. The
     * diagonal is computed the same way as in getScreenSize and is first rounded to two decimals,
     * then reparsed.
     */
    public String getPPI() {
        String PPDensity = "0.0";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            int width = 0;
            int height = 0;
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;

            DecimalFormat df = new DecimalFormat("##.##");
            PPDensity = df.format(Math.sqrt((width / dm.xdpi * (width / dm.xdpi)) + (height / dm.ydpi * (height / dm.ydpi))));
            // DecimalFormat follows the default locale and may use a comma as the decimal mark;
            // swapping it for a dot lets Double.parseDouble read the value.
            PPDensity = PPDensity.replace(",", ".");
            DecimalFormat df1 = new DecimalFormat("##.#");
            // Example: 1080x1920 gives a diagonal of about 2202.9 pixels, and 2202.9 / 5.49 is
            // about 401.26. The one-decimal pattern formats this as "401.3".
            double d = Math.sqrt((width * width) + (height * height)) / Double.parseDouble(PPDensity);
            Log.w("PPI : ", "" + df1.format(d));
            PPDensity = "" + df1.format(Math.sqrt((width * width) + (height * height)) / Double.parseDouble(PPDensity));

        } catch (Exception e) {

        }

        return PPDensity;
    }

    /**
     * Estimates front camera megapixels from the largest supported picture width and height. Any
     * failure, including no front camera, leaves "0.0".
     */
    public String getFrontCamera() {
        String mpixel = "0.0";
        try {
            List<Camera.Size> mSupportedPictureSizes;
            ArrayList<Integer> supportedSizesWidth = new ArrayList<>();
            ArrayList<Integer> supportedSizesHeight = new ArrayList<>();
            supportedSizesWidth.clear();
            supportedSizesHeight.clear();
            DecimalFormat form1 = new DecimalFormat("##.#");

            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            mSupportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
            for (int i = 0; i < mSupportedPictureSizes.size(); i++) {
                Camera.Size size = mSupportedPictureSizes.get(i);
                supportedSizesWidth.add(size.width);
                supportedSizesHeight.add(size.height);
                android.util.Log.w("PictureSize", "Supported Size: " + size.width + "height : " + size.height);
                android.util.Log.w("PictureSize", "FRONT PictureSize Supported Size: " + size.width + "height : " + size.height);

            }

            // Guards only the log lines; an empty size list still reaches Collections.max below,
            // throws NoSuchElementException and falls through to the "0.0" default.
            if (supportedSizesWidth.size() != 0 && supportedSizesHeight.size() != 0) {

                Log.w("FRONT max W :", "" + Collections.max(supportedSizesWidth));
                Log.w("FRONT max H :", "" + Collections.max(supportedSizesHeight));
                Log.w("FRONT Megapixel :", "" + Collections.max(supportedSizesWidth) * Collections.max(supportedSizesHeight) / 1024000);
            }

            camera.release();

            // Largest width and largest height are taken independently, so they may come from
            // different supported sizes. For example, 4000 x 3000 / 1024000 is about 11.72,
            // formatted as "11.7".
            mpixel = form1.format(Collections.max(supportedSizesWidth) * Collections.max(supportedSizesHeight) / 1024000.0f);

        } catch (Exception e) {

        }
        return mpixel;

    }

    /**
     * Same megapixel estimate as getFrontCamera but for the back-facing camera, using a local
     * Camera instead of the static field.
     */
    public String getBackCamera() {
        String mpixelBack = "0.0";
        try {
            List<Camera.Size> mSupportedPictureSizes;
            ArrayList<Integer> supportedSizesWidth = new ArrayList<>();
            ArrayList<Integer> supportedSizesHeight = new ArrayList<>();
            supportedSizesWidth.clear();
            supportedSizesHeight.clear();
            DecimalFormat form1 = new DecimalFormat("##.#");
            Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            mSupportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
            for (int i = 0; i < mSupportedPictureSizes.size(); i++) {
                Camera.Size size = mSupportedPictureSizes.get(i);
                supportedSizesWidth.add(size.width);
                supportedSizesHeight.add(size.height);

                android.util.Log.w("BACK PictureSize", "Supported Size: " + size.width + "height : " + size.height);
            }



            if (supportedSizesWidth.size() != 0 && supportedSizesHeight.size() != 0) {

                Log.w("Back max W :", "" + Collections.max(supportedSizesWidth));
                Log.w("Back max H :", "" + Collections.max(supportedSizesHeight));
                Log.w("Back Megapixel :", "" + Collections.max(supportedSizesWidth) * Collections.max(supportedSizesHeight) / 1024000);
            }
            camera.release();
            // The int product is divided by a float, so the result keeps its fraction; for
            // example, 3264 x 2448 / 1024000 is about 7.8.
            mpixelBack = form1.format(Collections.max(supportedSizesWidth) * Collections.max(supportedSizesHeight) / 1024000.0f) ;

        } catch (Exception e) {

        }
        return mpixelBack;
    }

    /**
     * Reads total device memory in bytes from ActivityManager and shrinks it with formatSize.
     */
    public String getRam() {
        String totalRam = "0.0";
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);


            totalRam = formatSize(mi.totalMem);
        } catch (Exception e) {

        }
        return totalRam;
    }
    /**
     * Total size of the data partition is block size times block count. The long casts keep the
     * product from overflowing int; for example, 4096 x 7,812,500 is 32,000,000,000.
     */
    public String getMemory() {
        String memory = "0.0";
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            totalInternal = (long) stat.getBlockSize() * (long) stat.getBlockCount();

            memory = formatSize(totalInternal);

        } catch (Exception e) {

        }
        return memory;
    }

    /**
     * From API 17 the runtime processor count is used; older releases fall back to counting sysfs
     * CPU entries.
     */
    private int getNumberOfCores() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            Log.w("NumberOfCores : ", "" + availableProcessors);
            return availableProcessors;
        } else { // Older devices: count the CPU entries in sysfs
            int numCoresOldPhones = getNumCoresOldPhones();
            Log.w("NumberOfCores : ", "" + numCoresOldPhones);
            return numCoresOldPhones;
        }
    }

    /**
     * Counts directory entries under the sysfs cpu folder whose names are exactly "cpu" plus
     * digits, and returns 1 if listing or counting throws.
     */
    private int getNumCoresOldPhones() {
        // Local filter that keeps only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Check if filename is "cpu", followed by one or more digits
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Scans the cpu0 time_in_state table of "frequency time" lines and keeps the highest
     * frequency, divided by 1000, that has non-zero time recorded. It returns -1 in the text if no
     * line qualifies or reading fails.
     */
    private String ReadCPUinfo() {
        String line;
        int max = -1;
        try {
            RandomAccessFile reader = null;
            reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state", "r");
            while ((line = reader.readLine()) != null) {

                String[] arr = line.split("\\s+");

                // Frequencies never used have a zero time column and are skipped, so the maximum
                // reflects only states the core has entered.
                if (Integer.parseInt(arr[1]) > 0) {

                    int clock = Integer.parseInt(arr[0]) / 1000;
                    if (clock > max) {
                        max = clock;
                    }

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w("DEneme : ", "" + max);
        return "DEneme : " + max;
    }

    /**
     * Divides by 1024 up to three times while the value is at least 1024, then inserts a comma
     * every three digits from the right. For example, 3,000,000,000 becomes 2929687, then 2861,
     * then 2, giving "2". A value below 1024 stays unscaled, and the unit reached is not returned.
     */
    public static String formatSize(long size) {
        if (size >= 1024) {
            size /= 1024;
            if (size >= 1024) {
                size /= 1024;
                if (size >= 1024) {
                    size /= 1024;
                }
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Commas are inserted only when four or more digits remain; for example, 1023 after the
        // third division becomes "1,023".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        return resultBuffer.toString();
    }

    /**
     * Parses the local reading and writes both values with an " MP" suffix. If this phone is
     * larger, its view gets the first color; on an exact tie both views get the second color;
     * otherwise the model's view gets the first color.
     */
    public void setFrontCamera(String phoneText, double deviceText) {
       String s = phoneText.replace(",",".");


        PhoneFrontCamera = Double.parseDouble(s);

        if (PhoneFrontCamera > deviceText) {
            tvDeviceFrontCamera.setText(deviceText + " MP");
            tvMyPhoneFrontCamera.setText(PhoneFrontCamera + " MP");
            tvMyPhoneFrontCamera.setTextColor(Color.parseColor("#FF49A942"));
        }

        else if (PhoneFrontCamera == deviceText) {

            tvDeviceFrontCamera.setText(deviceText + " MP");
            tvMyPhoneFrontCamera.setText(PhoneFrontCamera + " MP");
            tvDeviceFrontCamera.setTextColor(Color.parseColor("#FFEE276B"));
            tvMyPhoneFrontCamera.setTextColor(Color.parseColor("#FFEE276B"));
        } else {

            tvDeviceFrontCamera.setText(deviceText + " MP");
            tvMyPhoneFrontCamera.setText(PhoneFrontCamera + " MP");
            tvDeviceFrontCamera.setTextColor(Color.parseColor("#FF49A942"));
        }
        Log.w("Compare phone",""+phoneText);
        Log.w("Compare device",""+PhoneFrontCamera);

    }
    /**
     * Same three-way highlighting as setFrontCamera, applied to the back camera views and the
     * PhoneBackCamera field.
     */
    public void setBackCamera(String phoneText, double deviceText) {
        String s = phoneText.replace(",",".");


        PhoneBackCamera = Double.parseDouble(s);

        if (PhoneBackCamera > deviceText) {
            tvDeviceBackCamera.setText(deviceText + " MP");
            tvMyPhoneBackCamera.setText(PhoneBackCamera + " MP");
            tvMyPhoneBackCamera.setTextColor(Color.parseColor("#FF49A942"));
        }

        else if (PhoneBackCamera == deviceText) {

            tvDeviceBackCamera.setText(deviceText + " MP");
            tvMyPhoneBackCamera.setText(PhoneBackCamera + " MP");
            tvDeviceBackCamera.setTextColor(Color.parseColor("#FFEE276B"));
            tvMyPhoneBackCamera.setTextColor(Color.parseColor("#FFEE276B"));
        } else {

            tvDeviceBackCamera.setText(deviceText + " MP");
            tvMyPhoneBackCamera.setText(PhoneBackCamera + " MP");
            tvDeviceBackCamera.setTextColor(Color.parseColor("#FF49A942"));
        }
        Log.w("Compare phone",""+phoneText);
        Log.w("Compare device",""+PhoneFrontCamera);

    }

    /**
     * Same three-way highlighting with a " GB" suffix; the local text comes from formatSize, whose
     * scale depends on the byte count.
     */
    public void setMemory(String phoneText, double deviceText) {


        String s = phoneText.replace(",",".");


        PhoneMemory= Double.parseDouble(s);

        if (PhoneMemory > deviceText) {
            tvDeviceMemory.setText(deviceText + " GB");
            tvMyPhoneMemory.setText(PhoneMemory + " GB");
            tvMyPhoneMemory.setTextColor(Color.parseColor("#FF49A942"));
        }

        else if (PhoneMemory== deviceText) {

            tvDeviceMemory.setText(deviceText + " GB");
            tvMyPhoneMemory.setText(PhoneMemory + " GB");
            tvDeviceMemory.setTextColor(Color.parseColor("#FFEE276B"));
            tvMyPhoneMemory.setTextColor(Color.parseColor("#FFEE276B"));
        } else {

            tvDeviceMemory.setText(deviceText + " GB");
            tvMyPhoneMemory.setText(PhoneMemory + " GB");
            tvDeviceMemory.setTextColor(Color.parseColor("#FF49A942"));
        }

    }
    /**
     * Same three-way highlighting with an " inc" suffix, comparing getScreenSize's two-decimal
     * diagonal against the model's value.
     */
    public void setScreenSize(String phoneText, double deviceText) {

        String s = phoneText.replace(",",".");


        PhoneScreenSize  = Double.parseDouble(s);

        if (PhoneScreenSize  > deviceText) {
            tvDeviceScreenSize.setText(deviceText + " inc");
            tvMyPhoneScreenSize.setText(PhoneScreenSize  + " inc");
            tvMyPhoneScreenSize.setTextColor(Color.parseColor("#FF49A942"));
        }

        else if (PhoneScreenSize == deviceText) {

            tvDeviceScreenSize.setText(deviceText + " inc");
            tvMyPhoneScreenSize.setText(PhoneScreenSize  + " inc");
            tvDeviceScreenSize.setTextColor(Color.parseColor("#FFEE276B"));
            tvMyPhoneScreenSize.setTextColor(Color.parseColor("#FFEE276B"));
        } else {

            tvDeviceScreenSize.setText(deviceText + " inc");
            tvMyPhoneScreenSize.setText(PhoneScreenSize  + " inc");
            tvDeviceScreenSize.setTextColor(Color.parseColor("#FF49A942"));
        }

    }

    /**
     * Same three-way highlighting with no unit, comparing the density scale factor from
     * getScreenDensity.
     */
    public void setScreenDensity(String phoneText, double deviceText) {

        String s = phoneText.replace(",",".");


        PhoneScreenDensity   = Double.parseDouble(s);

        if (PhoneScreenDensity   > deviceText) {
            tvDeviceScreenDensity.setText(deviceText + "");
            tvMyPhoneScreenDensity.setText(PhoneScreenDensity   + "");
            tvMyPhoneScreenDensity.setTextColor(Color.parseColor("#FF49A942"));
        }

        else if (PhoneScreenDensity== deviceText) {

            tvDeviceScreenDensity.setText(deviceText + "");
            tvMyPhoneScreenDensity.setText(PhoneScreenDensity   + "");
            tvDeviceScreenDensity.setTextColor(Color.parseColor("#FFEE276B"));
            tvMyPhoneScreenDensity.setTextColor(Color.parseColor("#FFEE276B"));
        } else {

            tvDeviceScreenDensity.setText(deviceText + "");
            tvMyPhoneScreenDensity.setText(PhoneScreenDensity   + "");
            tvDeviceScreenDensity.setTextColor(Color.parseColor("#FF49A942"));
        }

    }

    /**
     * Resolution strings are shown as given, with no parsing or coloring.
     */
    public void setScreenDensitySize(String phoneText, String deviceText) {

        tvDeviceDensitySize.setText(deviceText);
        tvMyPhoneDensitySize.setText(phoneText);

    }

    /**
     * Same three-way highlighting with a " GB" suffix, using the formatSize text from getRam.
     */
    public void setRam(String phoneText, double deviceText) {

        String s = phoneText.replace(",",".");


        PhoneRam      = Double.parseDouble(s);

        if (PhoneRam      > deviceText) {
            tvDeviceRam.setText(deviceText +" GB");
            tvMyPhoneRam.setText(PhoneRam      + " GB");
            tvMyPhoneRam.setTextColor(Color.parseColor("#FF49A942"));
        }

        else if (PhoneRam== deviceText) {

            tvDeviceRam.setText(deviceText + " GB");
            tvMyPhoneRam.setText(PhoneRam      + " GB");
            tvDeviceRam.setTextColor(Color.parseColor("#FFEE276B"));
            tvMyPhoneRam.setTextColor(Color.parseColor("#FFEE276B"));
        } else {

            tvDeviceRam.setText(deviceText + " GB");
            tvMyPhoneRam.setText(PhoneRam      + " GB");
            tvDeviceRam.setTextColor(Color.parseColor("#FF49A942"));
        }

    }
    /**
     * Same three-way highlighting with an " mA" suffix; a failed reflective read arrives as "0.0",
     * so the model's side wins unless its value is also zero.
     */
    public void setBattery(String phoneText, double deviceText) {

        String s = phoneText.replace(",",".");


        PhoneBattery    = Double.parseDouble(s);

        if (PhoneBattery> deviceText) {
            tvDeviceBattery.setText(deviceText +" mA");
            tvMyPhoneBattery.setText(PhoneBattery + " mA");
            tvMyPhoneBattery.setTextColor(Color.parseColor("#FF49A942"));
        }

        else if (PhoneBattery== deviceText) {

            tvDeviceBattery.setText(deviceText + " mA");
            tvMyPhoneBattery.setText(PhoneBattery + " mA");
            tvDeviceBattery.setTextColor(Color.parseColor("#FFEE276B"));
            tvMyPhoneBattery.setTextColor(Color.parseColor("#FFEE276B"));
        } else {

            tvDeviceBattery.setText(deviceText + " mA");
            tvMyPhoneBattery.setText(PhoneBattery + " mA");
            tvDeviceBattery.setTextColor(Color.parseColor("#FF49A942"));
        }

    }
    /**
     * Version strings are shown as given, with no parsing or coloring.
     */
    public void setAndroidVersion(String phoneText, String deviceText) {


        tvDeviceVersion.setText(deviceText);
        tvMyPhoneVersion.setText(phoneText);

    }
    /**
     * Unlike the other set methods, both inputs arrive as text; only the local PPI needs the comma
     * swap. The model's string must already use a dot.
     */
    public void setPPI(String phoneText, String deviceText) {


        double phone= Double.parseDouble(phoneText.replace(",","."));
        double device= Double.parseDouble(deviceText);

        if (phone> device) {
            tvDevicePPI.setText(device +" ppi");
            tvMyPhonePPI.setText(phone + " ppi");
            tvMyPhonePPI.setTextColor(Color.parseColor("#FF49A942"));
        }

        else if (phone== device) {

            tvDevicePPI.setText(device + " ppi");
            tvMyPhonePPI.setText(phone + " ppi");
            tvDevicePPI.setTextColor(Color.parseColor("#FFEE276B"));
            tvMyPhonePPI.setTextColor(Color.parseColor("#FFEE276B"));
        } else {

            tvDevicePPI.setText(device + " ppi");
            tvMyPhonePPI.setText(phone + " ppi");
            tvDevicePPI.setTextColor(Color.parseColor("#FF49A942"));
        }

    }

    /**
     * Whole-number comparison of core counts, each followed by the localized tvCores label, with
     * the same three-way coloring as the other set methods.
     */
    public void setNumberOfCores(int phone, int device) {


        if (phone> device) {
            tvDeviceNumberOfProssesor.setText(device +" "+ getResources().getString(R.string.tvCores));
            tvMyPhoneNumberOfProssesor.setText(phone + " "+ getResources().getString(R.string.tvCores));
            tvMyPhoneNumberOfProssesor.setTextColor(Color.parseColor("#FF49A942"));
        }

        else if (phone== device) {

            tvDeviceNumberOfProssesor.setText(device + " "+ getResources().getString(R.string.tvCores));
            tvMyPhoneNumberOfProssesor.setText(phone + " "+ getResources().getString(R.string.tvCores));
            tvDeviceNumberOfProssesor.setTextColor(Color.parseColor("#FFEE276B"));
            tvMyPhoneNumberOfProssesor.setTextColor(Color.parseColor("#FFEE276B"));
        } else {

            tvDeviceNumberOfProssesor.setText(device + " "+ getResources().getString(R.string.tvCores));
            tvMyPhoneNumberOfProssesor.setText(phone + " "+ getResources().getString(R.string.tvCores));
            tvDeviceNumberOfProssesor.setTextColor(Color.parseColor("#FF49A942"));
        }

    }

}

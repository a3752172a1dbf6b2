/*
 * Wraps the Android actions the app launches from its screens: sharing a store link, opening store
 * and web pages, an update prompt, and reading installed package details through PackageManager.
 * The constructor stores the Context in a static field that the static RateApp and the dialog
 * strings in UpdateApp read, so a Controller must be constructed before either runs. Pages are
 * opened with ACTION_VIEW intents, and most launching methods then apply a slide transition.
 * Package lookups catch NameNotFoundException and return null or an empty model instead of
 * throwing.
 */
package com.lantator.myandroid.Services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Models.AppModel;
import com.lantator.myandroid.Models.ShareModel;
import com.lantator.myandroid.R;

public class Controller {
    public AppController appController;
    /**
     * Static so the static RateApp can reach it; every new Controller overwrites it, so it holds
     * the Context passed to the most recent constructor.
     */
    public static Context context;
    /**
     * Appended verbatim as the id query value in GoPlay, so it must already be URL-encoded.
     */
    public String publisher_name;
    public PackageManager packageManager;

    public Controller(Context context) {
        publisher_name = "Example+Publisher";
        appController = AppController.getInstance();
        Controller.context = context;
        packageManager = context.getPackageManager();

    }

    /**
     * Builds a plain-text send intent whose text is three lines: the title, the description, then
     * a store search link on this app's package name.
     */
    public void ShareApp(Context context, ShareModel model) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, model.getTitle() + "\n" + model.getDescription() + "\n" + "https://play.google.com/store/search?q=" + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Shares only the store search link; the transition call must come right after startActivity
     * to apply to that launch.
     */
    public void ShareApp(Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/search?q=" + activity.getPackageName());
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public void GoPlay(Activity activity) {
        Uri marketUri = Uri.parse("https://play.google.com/store/apps/developer?id=" + publisher_name);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            activity.startActivity(myIntent);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + publisher_name)));
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    /**
     * Static, yet it reads the static context for the package name, so it depends on a Controller
     * having been constructed earlier.
     */
    public static void RateApp(Activity activity) {
        Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            activity.startActivity(myIntent);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    public void OpenPrivacyPolicy(Activity activity) {
        Uri webPage = Uri.parse("https://publisher.example/privacy-policy-myandroid");
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        activity.startActivity(intent);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the user must pick one of the
     * two buttons, and both end by finishing the activity.
     */
    public void UpdateApp(Activity activity){
        AlertDialog.Builder alert= new AlertDialog.Builder(activity);
        alert.setTitle(context.getString(R.string.appNewVersionTitle));
        alert.setMessage(context.getString(R.string.appNewVersionBody));
        alert.setCancelable(false);
        alert.setPositiveButton(context.getString(R.string.btnUpdate), (dialog, id) -> {
            dialog.dismiss();
            RateApp(activity);
            // Replaces the right-to-left slide set inside RateApp with the reverse slide, just
            // before finish closes this screen.
            activity.overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
            activity.finish();
        }).setNegativeButton(context.getString(R.string.btnNoThanks), (dialog, whichButton) -> {
            dialog.dismiss();
            activity.finish();
        }).show();
    }

    /**
     * Needs no stored context because the caller supplies the package name, so it can run before
     * any Controller exists.
     */
    public static void GoPlayStore(Activity activity, String PakcageName)
    {
        Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + PakcageName);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            activity.startActivity(myIntent);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PakcageName)));
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    /**
     * Looks up this app's own package and returns its versionName, or null if the lookup throws
     * NameNotFoundException; flags of 0 request no extra data.
     */
    public String GetAppVersion(){
        try {
            ApplicationInfo applicationInformation = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            PackageInfo packageInformation = packageManager.getPackageInfo(applicationInformation.packageName, 0);
            return packageInformation.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills an AppModel for the given package with label, icon, public source path, versionName,
     * and install and update times in milliseconds since the epoch; if the package is not
     * installed the model comes back with nothing set, never null.
     */
    public AppModel getAppDetailByPackageName(String packageName) {
        AppModel model = new AppModel();
        try {
            ApplicationInfo applicationInformation = context.getPackageManager().getApplicationInfo(packageName, 0);
            PackageInfo packageInformation = packageManager.getPackageInfo(applicationInformation.packageName, 0);

            // The label and icon are resolved through the package manager, so they reflect the
            // installed app's resources, not this app's.
            String AppName = applicationInformation.loadLabel(packageManager).toString();
            Drawable iconApp = applicationInformation.loadIcon(packageManager);
            String appSourceDir = applicationInformation.publicSourceDir;
            String AppVersion = packageInformation.versionName;
            long AppInstalledDate = packageInformation.firstInstallTime;
            long AppUpdateDate = packageInformation.lastUpdateTime;

            model.setAppName(AppName);
            model.setAppPackageName(packageName);
            model.setAppSourceDir(appSourceDir);
            model.setAppVersion(AppVersion);
            model.setAppInstalledDate(AppInstalledDate);
            model.setAppUpdateDate(AppUpdateDate);
            model.setAppIcon(iconApp);
            return model;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return model;
        }
    }
}

/*
 * Robolectric tests of MyAllAppsActivity against a shadow PackageManager that holds two launchable
 * packages and one without a launcher activity, all with one fixed install time. The activity
 * loads its list in the background, so tests wait until the list has an adapter before they read
 * rows. Rows are built through the adapter itself, so names and taps follow whatever the current
 * search filter shows. The last test holds the load back to check what leaving the screen does to
 * it.
 */
package com.lantator.myandroid.Activity;

import static com.lantator.myandroid.Activity.MemoryActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAllAppsActivityTest {
    /**
     * A fixed install time keeps the date text in each row predictable; GregorianCalendar counts
     * months from zero.
     */
    private static final long INSTALLED = new GregorianCalendar(2024, 2, 15, 12, 0).getTimeInMillis();

    @Before
    public void installApps() {
        // Runs before each test, so every activity finds the same three packages.
        install("com.example.notes", "Notes", true);
        install("com.example.maps", "Maps", true);
        install("com.example.service", "Sync Service", false);
    }

    @Test
    public void listsTheLaunchableAppsAndOpensTheTappedOne() throws Exception {
        MyAllAppsActivity activity = Robolectric.buildActivity(MyAllAppsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // The adapter appears only once the background load has posted its result back.
        waitUntil(() -> list.getAdapter() != null);

        // this app itself has a launcher activity too; the service without one is left out
        List<String> shown = names(list);
        Collections.sort(shown);
        assertEquals(List.of("Maps", "My Android", "Notes"), shown);
        View notes = row(list, "Notes");
        // The install date shows in the row view with id app_paackage, formatted day-month-year.
        assertEquals("15-03-2024", ((TextView) notes.findViewById(R.id.app_paackage)).getText().toString());

        // The position is looked up by name, since the shown order is not sorted.
        list.performItemClick(notes, names(list).indexOf("Notes"), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndTapsOpenTheShownApp() throws Exception {
        MyAllAppsActivity activity = Robolectric.buildActivity(MyAllAppsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search_app).getActionView();

        // Matching ignores case: "MA" finds "Maps" and none of the other names.
        search.setQuery("MA", false);
        assertEquals(List.of("Maps"), names(list));
        // the first shown row is Maps, whatever the full list holds at that position
        list.performItemClick(row(list, "Maps"), 0, 0);
        assertEquals("com.example.maps", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        search.setQuery("zzz", false);
        // A query that matches nothing leaves an empty adapter.
        assertEquals(List.of(), names(list));
        search.setQuery("", false);
        // Clearing the query brings back all three launchable apps.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void leavingWhileTheAppsLoadCancelsTheLoadAndClosesItsDialog() throws Exception {
        List<Runnable> loads = new ArrayList<>();
        // The executor only collects the load's runnables, so the load cannot start until the test
        // runs them.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MyAllAppsActivity> controller = Robolectric.buildActivity(MyAllAppsActivity.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Destroying the activity while the load is pending must dismiss the progress dialog.
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
        // Running the held load and idling its posted result afterwards must still leave the list
        // without an adapter.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ListView) controller.get().findViewById(R.id.list)).getAdapter());
    }

    /**
     * Installs a package with the given label. When launchable is set, it also adds an activity
     * named pkg + ".Main" with a MAIN and LAUNCHER filter, which puts the app in the list and is
     * what a tap starts.
     */
    private static void install(String pkg, String label, boolean launchable) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.firstInstallTime = INSTALLED;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(pi);
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(pm).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
    }

    private static View row(ListView list, String name) {
        // Passing null as the convert view builds a fresh row on every call.
        return list.getAdapter().getView(names(list).indexOf(name), null, list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Reads every row the adapter reports at that moment, so after filtering it returns only
        // the shown names.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }
}

/*
 * Builds GameListActivity and MoreAppsActivity, counts their fixed rows, and checks one row's
 * texts and store button in each. The text helper comes from MemoryActivityTest. The store-page
 * assertion is shared with EditMainCardActivityTest, which also uses the row helper defined here.
 */
package com.lantator.myandroid;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static com.lantator.myandroid.SettingActivityTest.assertStorePage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lantator.myandroid.Activity.GameListActivity;
import com.lantator.myandroid.Activity.MoreAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two lists of the publisher's apps: the game card's games and the more-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class GameListActivityTest {

    /** The row as the list's adapter gives it (the stand-in banner leaves the list no height to lay rows out in). */
    static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list);
        // With null as the view to reuse, the adapter builds the row for that position from its
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theGamesAreListedAndEachOpensItsStorePage() {
        GameListActivity games = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // Six games in the game card's list; row 1 is the animals edition, rated 5.0.
        assertEquals(6, games.list.getAdapter().getCount());
        View animals = row(games, 1);
        assertEquals("Memory Game: Animals", text(animals, R.id.tvAppTitle));
        assertEquals("5.0", text(animals, R.id.tvAppsInstalRate));

        // The row's store button, not a tap on the row, starts the store intent.
        animals.findViewById(R.id.btnGoPlayStore).performClick();
        assertStorePage("com.artemitsofapp.memory.game.animals", shadowOf(games).getNextStartedActivity());
    }

    @Test
    public void moreAppsAreListedAndEachOpensItsStorePage() {
        MoreAppsActivity apps = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        // Three apps. Row 1 shows its rating, rating count and install count as given, with the
        // install count carrying its own unit.
        assertEquals(3, apps.list.getAdapter().getCount());
        View diary = row(apps, 1);
        assertEquals("Diary", text(diary, R.id.tvAppTitle));
        assertEquals("4.75", text(diary, R.id.tvApssInstallRate));
        assertEquals("203", text(diary, R.id.tvAppsRateCount));
        assertEquals("3 Bin", text(diary, R.id.tvInstallAppsCount));

        diary.findViewById(R.id.btnGoPlayStore).performClick();
        assertStorePage("com.lantator.diary", shadowOf(apps).getNextStartedActivity());
    }
}

/*
 * Exercises EditMainCardActivity, a list where each main-screen card has a visibility switch. Each
 * switch is checked through DataHelper.GetMainCardList, which builds the main screen's cards from
 * the same preferences. The row helper comes from GameListActivityTest and the store-page
 * assertion from SettingActivityTest. The second test turns on the promotion preference before the
 * screen is built, so the update and memory-game rows are present.
 */
package com.lantator.myandroid;

import static com.lantator.myandroid.GameListActivityTest.row;
import static com.lantator.myandroid.SettingActivityTest.assertStorePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lantator.myandroid.Activity.EditMainCardActivity;
import com.lantator.myandroid.Helper.DataHelper;
import com.lantator.myandroid.Helper.PreferencesKeys;
import com.lantator.myandroid.Models.Enums;
import com.lantator.myandroid.Models.MainCardModel;
import com.lantator.myandroid.Services.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditMainCardActivityTest {

    /**
     * Idles the main looper after setup, so work the screen posts while starting has run before
     * any row is read.
     */
    private static EditMainCardActivity open() {
        EditMainCardActivity screen = Robolectric.buildActivity(EditMainCardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Asks the main screen's own card list rather than the editor, so the test sees what the
     * switch actually changed.
     */
    private static boolean onMainScreen(Enums.MainCards card) {
        for (MainCardModel model : DataHelper.GetMainCardList(RuntimeEnvironment.getApplication())) {
            if (model.getConstants() == card) return true;
        }
        return false;
    }

    @Test
    public void aCardsSwitchTurnsItOffAndOnForTheMainScreen() {
        // With promotions off, row 0 is the location card and its switch starts on.
        View row = row(open(), 0);
        assertEquals("Location", ((TextView) row.findViewById(R.id.tvRowName)).getText().toString());
        Switch visible = row.findViewById(R.id.swRowVisible);
        assertTrue(visible.isChecked());
        assertTrue(onMainScreen(Enums.MainCards.LOCATION));

        // The click commits the preference at once. The main list drops the card, and a freshly
        // opened editor shows the switch off.
        visible.performClick();
        assertFalse(visible.isChecked());
        assertFalse(onMainScreen(Enums.MainCards.LOCATION));
        assertFalse(((Switch) row(open(), 0).findViewById(R.id.swRowVisible)).isChecked());

        // Clicks the same switch again to turn the card back on.
        visible.performClick();
        assertTrue(onMainScreen(Enums.MainCards.LOCATION));
    }

    @Test
    public void theUpdateAndGameRowsOpenTheirStorePagesAndHaveNoSwitch() {
        PreferenceUtil.commitBoolean(PreferencesKeys.SHOW_MY_AD, true);
        EditMainCardActivity screen = open();
        ListView list = screen.findViewById(R.id.list);
        // Uses the adapter's count, so the last index follows however many cards are shown.
        int last = list.getAdapter().getCount() - 1;
        assertEquals(Enums.MainCards.UPDATE_APP, screen.mainCardModels.get(0).getConstants());
        assertEquals(Enums.MainCards.MEMORY_GAME, screen.mainCardModels.get(last).getConstants());
        // Promoted rows hide their switch.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.swRowVisible).getVisibility());

        // Tapping a promoted row opens its store page. Tapping an ordinary row starts nothing,
        // which shows as an empty queue of started activities.
        shadowOf(list).performItemClick(0);
        assertStorePage("com.coreapps.appupdate", shadowOf(screen).getNextStartedActivity());
        shadowOf(list).performItemClick(last);
        assertStorePage("com.lantator.memory.game.fruits", shadowOf(screen).getNextStartedActivity());
        shadowOf(list).performItemClick(1);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

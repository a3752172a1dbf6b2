/*
 * Tests the feedback screens with Robolectric. FeedbackActivity maps its three choices to the
 * values 1, 2 and 3 in the mHelp extra of the info screen it opens. FeedbackInfoActivity shows a
 * message for that value: a like leads to the app's store page, while a dislike or a help request
 * opens an e-mail chooser with a fixed recipient and a subject naming the app and its version.
 */
package com.lantator.myandroid.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lantator.myandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Builds the info screen directly with a given mHelp value, without going through
     * FeedbackActivity.
     */
    private static FeedbackActivity.FeedbackInfoActivity info(int help) {
        Intent intent = new Intent().putExtra("mHelp", help);
        return Robolectric.buildActivity(FeedbackActivity.FeedbackInfoActivity.class, intent).setup().get();
    }

    private static String message(FeedbackActivity.FeedbackInfoActivity a) {
        return ((TextView) a.findViewById(R.id.tvHelpMessage)).getText().toString();
    }

    @Test
    public void eachChoiceOpensTheInfoScreenWithItsValue() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int[] views = {R.id.ivLike, R.id.ivDislike, R.id.ivHelp};
        // Like, dislike and help must map to 1, 2 and 3 in that order.
        for (int i = 0; i < views.length; i++) {
            a.findViewById(views[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked on
            // its own.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(FeedbackActivity.FeedbackInfoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("mHelp", -1));
        }
    }

    @Test
    public void aLikeLeadsToRatingTheApp() {
        FeedbackActivity.FeedbackInfoActivity a = info(1);
        // The value 1 shows the tvHelpInfo text.
        assertEquals(a.getString(R.string.tvHelpInfo), message(a));
        a.findViewById(R.id.btnSendEmail).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // A VIEW intent on the store page addressed by the app's package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.lantator.myandroid", rate.getDataString());
    }

    @Test
    public void aDislikeOrAHelpRequestLeadsToAnEmail() {
        int[] choices = {2, 3};
        int[] messages = {R.string.tvHelpNegattiveComments, R.string.tvHelpMessage};
        for (int i = 0; i < choices.length; i++) {
            FeedbackActivity.FeedbackInfoActivity a = info(choices[i]);
            assertEquals(a.getString(messages[i]), message(a));
            // The button label is checked against the English text of the default resources.
            assertEquals("Send e-mail", ((TextView) a.findViewById(R.id.btnSendEmail)).getText().toString());
            a.findViewById(R.id.btnSendEmail).performClick();
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:feedback@publisher.example", mail.getDataString());
            // The subject includes the app name and version, so it changes whenever either of them
            // changes.
            assertEquals("My Android 1.0 - Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }
}

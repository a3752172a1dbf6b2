/* Stand-in for the User Messaging Platform (Google consent SDK, not served by any registry here): a plain
 * consent service for which no consent form is required. See README. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    /** Answers arrive later on the main thread, as the service's do. */
    static void deliver(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** No form is required, so none is shown and the listener hears no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        deliver(() -> listener.onConsentFormDismissed(null));
    }

    /** No privacy options are required, so there is no form to show: the listener hears why. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        deliver(() -> listener.onConsentFormDismissed(new FormError("Privacy options form is not required.")));
    }
}

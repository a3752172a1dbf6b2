/* Stand-in for the User Messaging Platform (Google consent SDK, not served by any registry here): a plain
 * consent service for which no consent form is required. See README. */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

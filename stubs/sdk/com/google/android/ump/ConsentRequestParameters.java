/* Stand-in for the User Messaging Platform (Google consent SDK, not served by any registry here): a plain
 * consent service for which no consent form is required. See README. */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

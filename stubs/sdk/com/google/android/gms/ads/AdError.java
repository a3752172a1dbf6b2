/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain ad service that answers
 * every request at once, so the app's ad code runs. It shows no real ads. See README. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    /**
     * Takes no domain, unlike the SDK's AdError constructor, which also takes one.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}

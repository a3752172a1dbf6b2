/*
 * Resolves service addresses once, when the class loads: the system property is read a single
 * time, and the endpoint constants are built from the backend base address. address maps any
 * public URL onto the overriding server by keeping only its path.
 */
package com.lantator.myandroid.Helper;

/**
 * Addresses of the app's backend and of the public services it calls. The system property
 * myandroid.server (for example http://127.0.0.1:8080) points all of them at that server instead;
 * unset or empty, each address is the one the code names.
 */
public class ServiceHelper {
    /**
     * Read during class initialization, so setting the property afterwards has no effect.
     */
    private static final String SERVER = System.getProperty("myandroid.server", "");
    private static final String BACKEND = SERVER.isEmpty() ? "https://publisher.example/myandroid-api" : SERVER;

    public static final String ShowMyAd = BACKEND + "/ShowMyAd?";
    public static final String CheckAppVersion = BACKEND + "/CheckAppVersion?";
    public static final String RegisterDevice = BACKEND + "/RegisterDevice";

    /** The given public address, or the same path on the server that the setting names. */
    public static String address(String url) {
        // The scheme and host are stripped and the path is kept: with server S, a URL whose host
        // is followed by /a/b becomes S/a/b. A URL without an http(s) prefix is appended
        // unchanged.
        return SERVER.isEmpty() ? url : SERVER + url.replaceFirst("^https?://[^/]+", "");
    }
}

/*
 * Exposes an init hook for application startup that takes a context and does nothing with it.
 */
package com.lantator.myandroid.Helper;

import android.content.Context;

/**
 * Called by AppController when the application is created; the app has no string helper that
 * needs a context, so nothing is kept.
 */
public class StringExtension {
    public static void init(Context context) {
    }
}

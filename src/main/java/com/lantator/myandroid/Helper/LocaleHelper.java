/*
 * Returns a copy of the given context whose configuration carries the given language, so resources
 * resolved through it use that language.
 */
package com.lantator.myandroid.Helper;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity a context whose resources resolve in the given language.
 */
public class LocaleHelper {
    public static Context onAttach(Context context, String language) {
        Locale locale = new Locale(language);
        // Also changes the JVM default locale, which affects later String.format calls that use
        // Locale.getDefault().
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // The original context is unchanged; only the returned one resolves in the new language.
        return context.createConfigurationContext(configuration);
    }
}

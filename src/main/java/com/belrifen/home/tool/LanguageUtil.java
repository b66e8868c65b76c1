/*
 * Reads the saved language code, defaulting to "en", and applies it as the locale of the context's
 * resources.
 */
package com.belrifen.home.tool;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language saved under "languages_new" (a code of languageArray_position).
 */
public class LanguageUtil {

    public static void initLanguage(Context context) {
        String language = (String) Preferences.getParam(context, "languages_new", "en");
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(language));
        // Only this context's resources are updated, and strings looked up afterwards use the new
        // locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}

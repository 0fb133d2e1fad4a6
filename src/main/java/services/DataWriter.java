/*
 * Holds the context and, once initialize has run, the private preferences file the configuration
 * is written to; preferences stays null until then.
 */
package services;

import android.content.Context;
import android.content.SharedPreferences;

import config.ConfigWriter;

/**
 * Writes the platform's stored configuration to private preferences, opened by initialize.
 */
public final class DataWriter implements ConfigWriter {
    public static final String PREFS_NAME = "WhisperLinkConfig";

    public final Context context;
    public SharedPreferences preferences;

    public DataWriter(Context context) {
        this.context = context;
    }

    public final void initialize() {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences(PREFS_NAME, 0);
    }
}

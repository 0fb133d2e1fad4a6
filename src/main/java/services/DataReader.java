package services;

import android.content.Context;

import config.ConfigReader;

/**
 * Reads the platform's stored configuration and tells its listener about changes.
 */
public final class DataReader implements ConfigReader {
    /**
     * Told about configuration changes.
     */
    public interface Listener {
    }

    public final Context context;
    public final Listener listener;

    public DataReader(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }
}

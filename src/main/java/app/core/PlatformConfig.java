package app.core;

import android.content.Context;

/**
 * Handle from which the Android platform is built: the application context.
 */
public final class PlatformConfig implements PlatformHandle {
    public final Context context;

    public PlatformConfig(Context context) {
        this.context = context;
    }
}

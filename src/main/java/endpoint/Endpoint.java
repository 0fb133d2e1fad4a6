package endpoint;

import android.content.Context;

/**
 * This device's endpoint in the platform, bound to the application context.
 */
public final class Endpoint {
    public final Context context;

    public Endpoint(Context context) {
        this.context = context;
    }
}

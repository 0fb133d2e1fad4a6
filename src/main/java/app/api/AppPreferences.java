/*
 * Returns the app's private SharedPreferences, opened through the application instance held in
 * BaseApp.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import remote.control.tv.firetv.firestick.base.BaseApp;

public final class AppPreferences {

    public static SharedPreferences getPreferences() {
        Context context = BaseApp.instance;
        // Returns null until BaseApp.instance has been set, so every caller must handle a null
        // result.
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(Cve.fuM.kKs("", ""), Context.MODE_PRIVATE);
    }
}

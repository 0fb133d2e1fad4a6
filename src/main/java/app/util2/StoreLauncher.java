/*
 * Opens URLs and prefers the app named by storePackage when it is present. isPackageInstalled
 * decides that; openUrl builds the intent, pins it to that package when the check passes, and
 * starts it.
 */
package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.buffer.StringCipher;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class StoreLauncher {
    public static StoreLauncher instance;
    public static final String storePackage;

    static {
        // Three values are decoded, but only the first is kept.
        String da = "";
        storePackage = StringCipher.decodeString("", da);
        StringCipher.decodeString("", da);
        StringCipher.decodeString("", da);
    }

    public static boolean isPackageInstalled(Context context) {
        try {
            if (context.getPackageManager().getLaunchIntentForPackage(storePackage) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Used only when the package lookup throws: it asks Play Services whether it is
                // available at minimum version 12451000, where a result of 0 is
                // ConnectionResult.SUCCESS.
                if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 12451000) == 0) {
                    return true;
                }
                return false;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
    }

    public static boolean openUrl(Activity context, String url) {
        try {
            Intent rate = new Intent(StringCipher.decodeString("", ""));
            rate.setData(Uri.parse(url));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            rate.setFlags(268435456);
            if (isPackageInstalled(context)) {
                rate.setPackage(storePackage);
            }
            context.startActivity(rate);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static synchronized StoreLauncher getInstance() {
        StoreLauncher storeLauncher;
        // The synchronized static method and this block take the same class lock, and Java locks
        // are reentrant, so nesting them cannot deadlock.
        synchronized (StoreLauncher.class) {
            if (instance == null) {
                instance = new StoreLauncher();
            }
            storeLauncher = instance;
        }
        return storeLauncher;
    }
}

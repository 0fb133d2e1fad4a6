/*
 * Window and system-bar helpers, plus getProtectedContext, which CrashReporter uses to open its
 * preferences. The bar methods only OR new system UI flags into the current ones and do nothing
 * for a null activity or window.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import app.buffer.StringCipher;
import secure.CryptoHelper;
import secure.Prefs;

public final class UiUtils {
    public static void applyFullscreen(Window window) {
        if (window != null) {
            applyStickyImmersive(window.getDecorView());
        }
    }

    public static void makeStatusBarTransparent(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            // 201326592 clears FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION; 1280 adds
            // LAYOUT_STABLE and LAYOUT_FULLSCREEN so that content draws under the status bar.
            window.clearFlags(201326592);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 1280);
            window.setStatusBarColor(0);
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which lets the window paint
            // the status bar color set above.
            window.addFlags(Integer.MIN_VALUE);
        }
    }

    public static void applyStickyImmersive(View view) {
        boolean failed = false;
        try {
            String expected = StringCipher.decodeString("", "");
            CryptoHelper helper;
            synchronized (CryptoHelper.class) {
                if (CryptoHelper.instance == null) {
                    CryptoHelper.instance = new CryptoHelper();
                }
                helper = CryptoHelper.instance;
            }
            // Immersive mode is applied only when the value stored under Prefs.storeName equals
            // the decoded expected string; the variable named failed is true in that case.
            // CryptoHelper.instance is created lazily under its class lock.
            if (!expected.equals(helper.getString(Prefs.storeName, StringCipher.decodeString("", "")))) {
                failed = false;
            } else {
                failed = true;
            }
        } catch (Exception e) {
            // immersive mode stays off when the setting cannot be read
        }
        if (!failed) {
            return;
        }
        if (view != null) {
            // 4098 is IMMERSIVE_STICKY plus HIDE_NAVIGATION, and the keeper reapplies these exact
            // flags after each visibility change.
            int flags = view.getSystemUiVisibility() | 4098;
            view.setSystemUiVisibility(flags);
            view.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityKeeper(view, flags));
        }
    }

    public static void setStatusBarColor(Activity activity, int color, boolean isLight) {
        if (activity != null) {
            Window window = activity.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(color);
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (isLight) {
                // 8192 is LIGHT_STATUS_BAR, which gives dark icons. The other branch adds only
                // LAYOUT_STABLE (256), and a light flag set earlier stays in place.
                flags |= 8192;
            } else {
                flags |= 256;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static Context getProtectedContext(Context context, String mPrefsName) {
        // Before API 24 there is no device-protected storage, so the given context is used. On API
        // 24 and later, the named preferences file is moved into device-protected storage. That
        // context is returned even when the move reports false, after a warning is logged.
        if (Build.VERSION.SDK_INT < 24) {
            return context;
        }
        if (context.isDeviceProtectedStorage()) {
            return context;
        }
        Context deviceContext = context.createDeviceProtectedStorageContext();
        if (!deviceContext.moveSharedPreferencesFrom(context, mPrefsName)) {
            Log.w(StringCipher.decodeString("", ""), StringCipher.decodeString("", ""));
        }
        return deviceContext;
    }
}

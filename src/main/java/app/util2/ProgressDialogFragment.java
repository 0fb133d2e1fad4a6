/*
 * A Runnable that saves the current RatingDialogHelper.level into the PrefsHelper preferences
 * under a decoded key. The level is read when run executes, not when the object is built, and
 * apply writes it asynchronously while the PrefsHelper class lock is held.
 */
package app.util2;

import android.app.Activity;

import app.buffer.StringCipher;
import app.prefs.PrefsHelper;

public final class ProgressDialogFragment implements Runnable {
    public final Activity activity;

    public ProgressDialogFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        String key = StringCipher.decodeString("", "");
        int level = RatingDialogHelper.level;
        synchronized (PrefsHelper.class) {
            PrefsHelper.getPrefs(activity).edit().putInt(key, level).apply();
        }
    }
}

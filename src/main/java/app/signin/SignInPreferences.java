/*
 * Lazily creates one process-wide instance over a named SharedPreferences file, and guards that
 * creation with INSTANCE_LOCK.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Manages SignIn-related preferences.
 */
public final class SignInPreferences {
    public final SharedPreferences preferences;
    public final ReentrantLock lock = new ReentrantLock();

    public static final ReentrantLock INSTANCE_LOCK = new ReentrantLock();
    public static SignInPreferences instance;

    /**
     * A null context fails the precondition before locking. Only the first call's context is used,
     * and the application context is kept, so the singleton does not hold on to an activity.
     */
    public static SignInPreferences getInstance(Context context) {
        Preconditions.checkNotNull(context);
        INSTANCE_LOCK.lock();
        try {
            if (instance == null) {
                instance = new SignInPreferences(context.getApplicationContext());
            }
            return instance;
        } finally {
            INSTANCE_LOCK.unlock();
        }
    }

    public SignInPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }
}

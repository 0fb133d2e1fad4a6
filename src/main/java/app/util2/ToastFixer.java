/*
 * Uses reflection to reach a toast's inner object and its handler field, then swaps in a
 * SafeToastHandler that wraps the old handler. The field names come from StringCipher. If a field
 * is missing or inaccessible, the stack trace is printed and the toast is left unchanged.
 */
package app.util2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

import app.buffer.StringCipher;

public final class ToastFixer {
    // Wraps the toast's internal handler so exceptions while showing it are swallowed
    public static void patchToastHandler(Toast toast) {
        try {
            Field fieldTN = Toast.class.getDeclaredField(StringCipher.decodeString("", ""));
            fieldTN.setAccessible(true);
            Object tN = fieldTN.get(toast);
            if (tN != null) {
                Field fieldHandler = tN.getClass().getDeclaredField(StringCipher.decodeString("", ""));
                fieldHandler.setAccessible(true);
                // The wrapper uses the no-argument Handler constructor, so it binds to the calling
                // thread's Looper; call this from a thread that has one.
                fieldHandler.set(tN, new SafeToastHandler((Handler) fieldHandler.get(tN)));
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
    }

    public static final class SafeToastHandler extends Handler {
        public final Handler delegate;

        public SafeToastHandler(Handler handler) {
            this.delegate = handler;
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                // Calls the old handler's handleMessage directly; only Exception is caught, so
                // Errors still propagate.
                this.delegate.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Each static call reads the volatile handler once into a local. That way, a handler cleared
 * between the null check and the call cannot cause a null dereference. With no handler set, the
 * line goes to android.util.Log at the matching level, with source as the tag.
 */
package logging;

import android.util.Log;

/**
 * Static log front of the discovery layer: each call goes to the installed handler, or to
 * android.util.Log while none is set.
 */
public final class Logger {
    public interface Handler {
        void info(String source, String message, Exception e);

        void error(String source, String message, Throwable t);

        void warning(String source, String message, Exception e);

        void debug(String source, String message, Throwable t);

        void close();

        void flush();
    }

    /**
     * Assigning a handler reroutes every later call, and setting it back to null restores
     * android.util.Log; this class itself never calls close or flush.
     */
    public static volatile Handler handler;

    private Logger() {
    }

    public static void info(String source, String message, Exception e) {
        Handler h = handler;
        if (h != null) {
            h.info(source, message, e);
        } else {
            Log.i(source, message, e);
        }
    }

    public static void debug(String source, String message, Throwable t) {
        Handler h = handler;
        if (h != null) {
            h.debug(source, message, t);
        } else {
            Log.d(source, message, t);
        }
    }

    public static void warning(String source, String message, Exception e) {
        Handler h = handler;
        if (h != null) {
            h.warning(source, message, e);
        } else {
            Log.w(source, message, e);
        }
    }

    public static void error(String source, String message, Throwable t) {
        Handler h = handler;
        if (h != null) {
            h.error(source, message, t);
        } else {
            Log.e(source, message, t);
        }
    }
}

/*
 * Acts as an uncaught-exception handler that records each crash and then passes it on. Each crash
 * bumps a counter in the "Global" preferences and writes the exception and its stack frames
 * through the shared FileLogger. It then matches the exception type, message, thread name and
 * frame class names to set an ad error marker with markAdError, or to turn off the fabric and
 * mobvista flags. The handler that was the default when the object was built receives the crash
 * last, and getPrefs supplies the preferences for every step.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.Random;

import app.prefs.PrefsDelegate;
import app.prefs.PrefsHelper;
import text.StringBuilders;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * Held weakly so the delegate can be collected; getPrefs rebuilds it when the reference is
     * cleared.
     */
    public static WeakReference<PrefsDelegate> cachedPrefs;
    public final Context context;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(Context context2) {
        this.context = context2;
        // The handler that is the default at construction time receives every crash at the end of
        // uncaughtException.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        String uid = getPrefs(context2).getString("anr_uuid", "");
        // A random long is stored as decimal text only while the id is empty, so once written it
        // stays the same across launches.
        if (uid.equals("")) {
            getPrefs(context2).edit().putString("anr_uuid", "" + new Random().nextLong()).apply();
        }
    }

    public static void markAdError(Context context2) {
        SharedPreferences.Editor editor = getPrefs(context2).edit();
        editor.putInt("ad_error_code", 1);
        editor.putLong("ad_error_time", System.currentTimeMillis());
        // commit writes synchronously, so the marker is saved before the crash path goes on to the
        // default handler.
        editor.commit();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        int anr_track = getPrefs(this.context).getInt("anr_tracker", 0);
        // Values below 1000, including the default 0, reset to 1000, and from there each crash
        // adds one: 0 becomes 1000, and 1000 becomes 1001.
        if (anr_track >= 1000) {
            anr_track++;
        } else {
            anr_track = 1000;
        }
        getPrefs(this.context).edit().putInt("anr_tracker", anr_track).commit();
        StackTraceElement[] stack = ex.getStackTrace();
        String name = ex.getClass().getName();
        if (this.context != null) {
            String lines = StringBuilders.concat("error:", name, ":Localized:").append(ex.getLocalizedMessage()).append(": \r\n")
                    .toString();
            if (stack != null && stack.length >= 1) {
                // Frames from index 1 onward each add a File, Line and MethodName line; the frame
                // at index 0 is not listed.
                for (int i = 1; i < stack.length; i++) {
                    lines = StringBuilders.append(lines, "File:").append(stack[i].getClassName()).append(", Line: ")
                            .append(stack[i].getLineNumber()).append(", MethodName:")
                            .append(stack[i].getMethodName()).append(" \r\n").toString();
                }
            }
            FileLogger logger;
            // The logger is created lazily under the FileLogger class lock, so crashes on several
            // threads share one instance.
            synchronized (FileLogger.class) {
                if (FileLogger.instance == null) {
                    FileLogger.instance = new FileLogger();
                }
                logger = FileLogger.instance;
            }
            logger.log(this.context, lines);
        }
        // NullPointerException and IllegalArgumentException get frame matching; any other type
        // only checks for a SecurityException whose message mentions READ_GSERVICES. Prefixing ""
        // turns a null message into "null", so contains cannot throw.
        if (!name.equals("java.lang.NullPointerException") && !name.equals("java.lang.IllegalArgumentException")) {
            if (name.equals("java.lang.SecurityException") && ("" + ex.getMessage()).contains("READ_GSERVICES")) {
                markAdError(this.context);
            }
        } else {
            // Each matching frame calls markAdError again, which rewrites the same code with a
            // newer time.
            for (StackTraceElement stackTraceElement : stack) {
                String className = "" + stackTraceElement.getClassName();
                if (className.contains("zo") && stackTraceElement.getMethodName().equals("a") && stackTraceElement.getLineNumber() == 172) {
                    markAdError(this.context);
                }
                if (className.contains("android.webkit.WebViewClassic")) {
                    markAdError(this.context);
                }
                if (className.contains("com.google.android.gms.ads")) {
                    markAdError(this.context);
                }
                if (className.contains("com.android.webview.chromium")) {
                    markAdError(this.context);
                }
            }
        }
        // This check and the thread-name check below apply to every exception type.
        if (("" + ex.getMessage()).contains("Cannot load WebView")) {
            markAdError(this.context);
        }
        if (thread.getName() != null && thread.getName().contains("AdWorker")) {
            markAdError(this.context);
        }
        // Runs for every exception; a frame from those packages sets the matching enable flag to
        // false through PrefsHelper.
        for (StackTraceElement element : stack) {
            String className = "" + element.getClassName();
            if (className.contains("com.crashlytics.android") || className.contains("io.fabric.sdk.android")) {
                PrefsHelper.putBoolean(this.context, "enable_fabric", false);
            }
            if (className.contains("mobvista")) {
                PrefsHelper.putBoolean(this.context, "enable_mobvista", false);
            }
        }
        this.defaultHandler.uncaughtException(thread, ex);
    }

    public static PrefsDelegate getPrefs(Context context2) {
        PrefsDelegate obj = null;
        if (cachedPrefs != null) {
            obj = (PrefsDelegate) cachedPrefs.get();
        }
        if (obj == null) {
            // The "Global" file is opened in private mode 0 inside the context that
            // getProtectedContext returns.
            SharedPreferences pref = UiUtils.getProtectedContext(context2, "Global").getSharedPreferences("Global", 0);
            obj = new PrefsDelegate(pref);
            cachedPrefs = new WeakReference<>(obj);
        }
        return obj;
    }
}

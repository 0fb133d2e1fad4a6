/*
 * Starts BackgroundService from a Context: it first scans the running services for that class,
 * then either calls startService at once or, on Android O and later while the app is in the
 * background, checks every 200 ms on the main thread for the app to reach the foreground. The
 * handler and retryCount live on the instance, so each new deferred start cancels a pending one.
 */
package app.sellero;

import app.devices.LogUtil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import remote.control.tv.firetv.firestick.cast.BackgroundService;

public final class ServiceStarter {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int retryCount;

    public final void startServiceSafely(Context context, Intent intent, Boolean force) {
        if (context == null) {
            return;
        }

        boolean running = false;

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Strings.BillingBridge.decodeString("", ""));
            if (am != null) {
                // Matches by fully qualified class name; any exception from the scan is logged and
                // treated as not running.
                for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
                    if (BackgroundService.class.getName().equals(service.service.getClassName())) {
                        running = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Strings.BillingBridge.decodeString("", ""), Log.getStackTraceString(e));
        }

        LogUtil.logCommon(Strings.BillingBridge.decodeString("", "") + running);

        // Returns early only when the service is running and force is true; with force false it is
        // started again even if running.
        if (running && force) {
            return;
        }

        // In the foreground or below Android O, startService is called directly; a failure is
        // printed and not retried.
        if (isAppInForeground(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                Strings.BillingBridge.decodeString("", "");
                Strings.BillingBridge.decodeString("", "");
                Strings.BillingBridge.decodeString("", "");
                Strings.BillingBridge.decodeString("", "");
                LogUtil.logCommon(Strings.BillingBridge.decodeString("", ""));
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // In the background on Android O+, wait until the app comes to the foreground (up to 10 tries)
            handler.removeCallbacksAndMessages(null);
            // Each run first clears the handler. Trace: runs at 200, 400, ... 2000 ms see
            // retryCount 0 to 9 and repost while in the background; the run at 2200 ms sees 10,
            // resets the count and gives up.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    handler.removeCallbacksAndMessages(null);

                    if (retryCount >= 10) {
                        retryCount = 0;
                        return;
                    }

                    if (!isAppInForeground(context)) {
                        handler.postDelayed(this, 200);
                        retryCount++;
                        return;
                    }

                    try {
                        Strings.BillingBridge.decodeString("", "");
                        Strings.BillingBridge.decodeString("", "");
                        Strings.BillingBridge.decodeString("", "");
                        Strings.BillingBridge.decodeString("", "");
                        LogUtil.logCommon(Strings.BillingBridge.decodeString("", ""));
                        context.startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.logCommon(Strings.BillingBridge.decodeString("", "") + e.toString());
                    }

                    // Resetting after a start attempt, whether it worked or not, gives the next
                    // deferred start its full count.
                    retryCount = 0;
                }
            }, 200);
        }
    }

    /**
     * Reads only the first entry of getRunningAppProcesses and reports foreground when its
     * importance is IMPORTANCE_FOREGROUND or lower; returns false when context, the service or the
     * list is null.
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Strings.BillingBridge.decodeString("", ""));
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        ActivityManager.RunningAppProcessInfo proc = list.get(0);
        return proc.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}

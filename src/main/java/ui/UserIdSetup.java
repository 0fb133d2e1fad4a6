/*
 * Runnable that gives the app a persistent user id: it reads the id saved in preferences, creates
 * and saves a random hash when none exists, then sets that id on the crash reporter and Firebase
 * Analytics.
 */
package ui;

import app.util2.HashUtil;

import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.prefs.PrefsHelper;

import telemetry.CrashReporter;

import remote.control.tv.firetv.firestick.base.BaseApp;

public final class UserIdSetup implements Runnable {

    @Override
    public void run() {
        try {
            String userId = PrefsHelper.getString(BaseApp.instance, "key_user_id", "");
            if (TextUtils.isEmpty(userId)) {
                userId = HashUtil.randomHash();
                PrefsHelper.putString(BaseApp.instance, "key_user_id", userId);
            }
            //Set to Telemetry
            CrashReporter.getInstance().setUserId(userId);
            //Also, set to FirebaseAnalytics
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(BaseApp.instance);
            analytics.setUserId(userId);

        }
        catch (Exception e){
            // Any failure is printed and swallowed, so the run ends without setting the remaining
            // ids.
            e.printStackTrace();
        }
    }
}

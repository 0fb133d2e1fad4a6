/*
 * Requests consent information through Google's User Messaging Platform one load at a time, and
 * tracks progress in the shared flags loading, formLoaded and formReady. loadConsentForm builds a
 * SessionListener, stores it on the SessionState singleton and hands it to ConsentUpdateListener
 * and ConsentErrorListener. Each listener method updates the flags, may clear SessionState fields,
 * and forwards to GdprSettings.settingsListener. onSuccess and onError also report to callback.
 * shouldShowOnFirebaseOpen gates on a remote config flag, and copyPreferences copies typed entries
 * between two SharedPreferences files.
 */
package consent

import gdpr.GdprSettings
import logging.Logger
import premium.SubscriptionState
import remoteconfig.RemoteConfig
import settings.ConsentErrorListener
import settings.ConsentUpdateListener
import app.session.SessionListener
import app.session.SessionManager as SessionState

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

object ConsentManager {

    /**
     * Set at the start of loadConsentForm and cleared by onError or onSuccess; while it is true,
     * further load calls return at once.
     */
    var loading = false
    var formLoaded = false
    /**
     * Once true, loadConsentForm returns at once, so a form that loaded is not requested again
     * until onError or onFailure sets this back to false.
     */
    var formReady = false
    /**
     * Receives true from onSuccess, and false from onError when no form loaded during the attempt;
     * it is never cleared here, so it persists across loads.
     */
    var callback: ConsentCallback? = null

    interface ConsentCallback {
        fun onResult(ready: Boolean)
    }

    fun loadConsentForm(activity: Activity) {

        // The guard blocks overlapping requests and repeat loads after success; it must run before
        // the flags are reset below.
        if (loading || formReady) return
        formLoaded = false
        loading = true

        var listener = object : SessionListener {
            override fun onError(message: String?) {
                var msg = "gdpr onFormLoadFailed? $message"
                logDebug(activity, msg)
                // Resets both progress flags so that a later loadConsentForm call is not blocked
                // by the guard.
                formReady = false
                loading = false
                // Drops the consent information and listener this load stored on SessionState,
                // plus its device and current values.
                SessionState.getInstance().connection = null
                SessionState.getInstance().device = null
                SessionState.getInstance().callback = null
                SessionState.current = null
                // formLoaded is reset to false at load start, so false is reported only when
                // onSuccess has not run during this attempt.
                if (!formLoaded && callback != null) {
                    callback!!.onResult(false)
                }
                if (GdprSettings.settingsListener != null) GdprSettings.settingsListener!!.onError(
                    message
                )
            }

            override fun onSuccess() {
                formLoaded = true
                var handler = GdprSettings.mainHandler
                var msg = "gdpr onFormLoaded"
                logDebug(activity, msg)
                formReady = true
                loading = false
                if (callback != null) {
                    callback!!.onResult(true)
                }
                handler = GdprSettings.mainHandler
                if (GdprSettings.settingsListener != null) GdprSettings.settingsListener!!.onSuccess()
            }

            override fun onFailure(code: Int) {
                // Opens the backup file named from the package name and GdprSettings.backupSuffix,
                // e.g. package com.example with suffix b gives com.example_preferences_b, then
                // wipes every key in it.
                var prefs = activity.getSharedPreferences(
                    activity.packageName + "_preferences_" + GdprSettings.backupSuffix,
                    Context.MODE_PRIVATE
                )
                prefs.edit().clear().apply()
                var msg = "onFormDismissed:$code}"
                logDebug(activity, msg)
                formReady = false
                SessionState.getInstance().connection = null
                SessionState.getInstance().device = null
                SessionState.getInstance().callback = null
                SessionState.current = null
                if (GdprSettings.settingsListener != null) GdprSettings.settingsListener!!.onFailure(
                    code
                )
            }

            override fun onDone() {
                var handler = GdprSettings.mainHandler
                var msg = "gdpr onFormOpened"
                logDebug(activity, msg)
                handler = GdprSettings.mainHandler
                if (GdprSettings.settingsListener != null) GdprSettings.settingsListener!!.onDone()
            }
        }
        var handler = GdprSettings.mainHandler
        logDebug(activity, "")
        var sessionState = SessionState.getInstance()
        var context = activity.getApplicationContext()
        // The listener is stored before the request is made, so the SessionState fields are
        // already in place when the request starts.
        sessionState.callback = listener
        // Any throwable raised while building the parameters or starting the request goes to
        // listener.onError, which resets the flags as for any other load error.
        try {
            Logger.info("ConsentManager", "ConsentManager init...", null)
            var builder = ConsentRequestParameters.Builder()
            builder.tagForUnderAgeOfConsent = false
            // The ConsentInformation is kept on SessionState; the safe cast skips the request if
            // it is null.
            sessionState.connection = UserMessagingPlatform.getConsentInformation(context)
            (sessionState.connection as ConsentInformation?)?.requestConsentInfoUpdate(
                activity,
                ConsentRequestParameters(builder),
                ConsentUpdateListener(sessionState, context, listener),
                ConsentErrorListener(context, listener)
            )
        } catch (t: Throwable) {
            Logger.error("ConsentManager", t.message, t)
            listener.onError("init exception " + t.message)
        }
    }

    fun logDebug(context: Context, message: String) {
        if (GdprSettings.consentInfo != null) {
            // no output is produced here
        }
    }

    /**
     * True only when the remote value is exactly "1" and either consentInfo is unset or the user
     * is not premium; the default "0" always gives false.
     */
    fun shouldShowOnFirebaseOpen(context: Context): Boolean {

        var handler = GdprSettings.mainHandler
        var remoteShowGDPR = RemoteConfig.getString("remote_gdpr_show_firebase_open", "0")
        var msg = "gdpr isShowGDPRFirebaseOpen remote:$remoteShowGDPR"
        logDebug(context, msg)
        return TextUtils.equals(remoteShowGDPR, "1") &&
            (GdprSettings.consentInfo == null || !SubscriptionState.isPremium())
    }

    /**
     * Only String, Int, Boolean, Float and Long values are copied, so other types such as string
     * sets are skipped. Matching keys in spTo are overwritten, and its other keys are kept because
     * the editor is never cleared.
     */
    fun copyPreferences(context: Context, spFrom: String, spTo: String) {

        var mPrefs = context.getSharedPreferences(
            spFrom, Context.MODE_PRIVATE
        )
        var mBackupPrefs = context.getSharedPreferences(
            spTo,
            Context.MODE_PRIVATE
        )
        val map: Map<String, *> = mPrefs.all
        val editor = mBackupPrefs.edit()
        for ((key, value) in map) {
            if (value is String) editor.putString(
                key,
                value as String?
            ) else if (value is Int) editor.putInt(
                key,
                value
            ) else if (value is Boolean) editor.putBoolean(
                key,
                value
            ) else if (value is Float) editor.putFloat(
                key,
                value
            ) else if (value is Long) editor.putLong(
                key,
                value
            )
        }
        // All puts are written as one batch, and apply saves them to disk asynchronously.
        editor.apply()
    }
}

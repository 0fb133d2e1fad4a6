package consent

import Xe.tWg_2
import gdpr.GdprSettings
import logging.Logger
import premium.SubscriptionState
import remoteconfig.RemoteConfig
import settings.ConsentErrorListener
import settings.ConsentUpdateListener
import settings.SessionListener
import settings.SessionState

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.google.android.gms.internal.consent_sdk.zzc

object ConsentManager {

    var loading = false
    var formLoaded = false
    var formReady = false
    var callback: ConsentCallback? = null

    interface ConsentCallback {
        fun onResult(ready: Boolean)
    }

    fun loadConsentForm(activity: Activity) {

        if (loading || formReady) return
        formLoaded = false
        loading = true

        var listener = object : SessionListener {
            override fun onFailed(message: String) {
                var msg = "gdpr onFormLoadFailed? $message"
                logDebug(activity, msg)
                formReady = false
                loading = false
                SessionState.instance().consentInformation = null
                SessionState.instance().formListener = null
                SessionState.instance().listener = null
                SessionState.sharedInstance = null
                if (!formLoaded && callback != null) {
                    callback!!.onResult(false)
                }
                if (GdprSettings.settingsListener != null) GdprSettings.settingsListener!!.onFailed(
                    message
                )
            }

            override fun onLoaded() {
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
                if (GdprSettings.settingsListener != null) GdprSettings.settingsListener!!.onLoaded()
            }

            override fun onDismissed(code: Int) {
                var prefs = activity.getSharedPreferences(
                    activity.packageName + "_preferences_" + GdprSettings.backupSuffix,
                    Context.MODE_PRIVATE
                )
                prefs.edit().clear().apply()
                var msg = "onFormDismissed:$code}"
                logDebug(activity, msg)
                formReady = false
                SessionState.instance().consentInformation = null
                SessionState.instance().formListener = null
                SessionState.instance().listener = null
                SessionState.sharedInstance = null
                if (GdprSettings.settingsListener != null) GdprSettings.settingsListener!!.onDismissed(
                    code
                )
            }

            override fun onOpened() {
                var handler = GdprSettings.mainHandler
                var msg = "gdpr onFormOpened"
                logDebug(activity, msg)
                handler = GdprSettings.mainHandler
                if (GdprSettings.settingsListener != null) GdprSettings.settingsListener!!.onOpened()
            }
        }
        var handler = GdprSettings.mainHandler
        logDebug(activity, "")
        var sessionState = SessionState.instance()
        var context = activity.getApplicationContext()
        sessionState.listener = listener
        try {
            Logger.instance().logInfo("ConsentManager init...")
            var builder = tWg_2.w_2()
            builder.w = false
            sessionState.consentInformation = zzc.zza(context).zzb()
            sessionState.consentInformation?.requestConsentInfoUpdate(
                activity,
                tWg_2(builder),
                ConsentUpdateListener(sessionState, context, listener),
                ConsentErrorListener(context, listener)
            )
        } catch (t: Throwable) {
            Logger.instance().logError(t)
            listener.onFailed("init exception " + t.message)
        }
    }

    fun logDebug(context: Context, message: String) {
        if (GdprSettings.consentInfo != null) {
            // no output is produced here
        }
    }

    fun shouldShowOnFirebaseOpen(context: Context): Boolean {

        var handler = GdprSettings.mainHandler
        var remoteShowGDPR = RemoteConfig.getString("remote_gdpr_show_firebase_open", "0")
        var msg = "gdpr isShowGDPRFirebaseOpen remote:$remoteShowGDPR"
        logDebug(context, msg)
        return TextUtils.equals(remoteShowGDPR, "1") &&
            (GdprSettings.consentInfo == null || !SubscriptionState.isPremium())
    }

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
        editor.apply()
    }
}

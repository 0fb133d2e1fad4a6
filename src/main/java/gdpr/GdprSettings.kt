/*
 * Moves the app's default shared preferences into a backup file and back around a consent form
 * load, and decides from a detected country code whether GDPR settings should be offered.
 * resetGdprBackup copies the live preferences into the backup and clears them. It then either
 * reports success at once when the form is ready, or starts a form load and waits for a
 * ConsentManager callback. restoreIfBackupExists and restoreSettings copy a non-empty backup back
 * into the live file. scheduleRestore runs the restore at once when ads are loaded, otherwise 2500
 * ms later through GdprTask; all delayed work shares mainHandler.
 */
package gdpr

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import ads3.AdManager
import androidx.appcompat.widget.zp_2
import app.task2.DispatchRunnable
import consent.ConsentManager
import consent.ConsentManager.ConsentCallback
import consent2.GdprCallback
import consent2.GdprConsentInfo
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import premium.SubscriptionState
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.IapActivity
import remoteconfig.KeyGenerator
import app.session.SessionListener

object GdprSettings {
    var consentInfo: GdprConsentInfo? = null
    var settingsListener: SessionListener? = null
    /**
     * Bound to the looper of the thread that first touches this object; the !! throws if that
     * thread has no looper, so first access must come from a looper thread.
     */
    val mainHandler = Handler(Looper.myLooper()!!)
    /**
     * Appended to "<package>_preferences_" to name the backup preferences file.
     */
    const val backupSuffix = "gdpr_backup"

    /**
     * Lowercase two-letter codes, matched against the lowercased detected country in
     * shouldShowGdprSettings.
     */
    private val euCountries = setOf(
        "de", "fr", "it", "nl", "be", "lu", "ie", "gb", "dk", "gr",
        "es", "pt", "fi", "se", "at", "ee", "lv", "lt", "pl", "cz",
        "hu", "sk", "si", "mt", "cy", "ro", "bg", "hr", "is", "li", "no"
    )

    /**
     * Acts only when the backup has entries. The backup is copied into the live file first, so
     * resetGdprBackup then copies those same values back into the backup before clearing the live
     * file. The callback shows a progress dialog on onStart and hides it on onFinished.
     */
    fun restoreIfBackupExists(activity: Activity) {
        val sharePre = activity.getSharedPreferences(activity.packageName + "_preferences_" + backupSuffix, Context.MODE_PRIVATE)
        if (sharePre.all.isNotEmpty()) {
            ConsentManager.copyPreferences(activity, activity.packageName + "_preferences_" + backupSuffix, activity.packageName + "_preferences")
            var progress: ProgressDialog? = null
            val gdprCallback = object : GdprCallback {
                override fun onStart() {
                    // Prevents a second dialog if onStart fires again, and avoids showing on a
                    // destroyed activity.
                    if (progress != null) return
                    if (activity.isDestroyed) return
                    progress = ProgressDialog(activity).apply {
                        setMessage(activity.getString(R.string.gdpr_loading))
                        setCancelable(false)
                    }
                    progress?.show()
                }
                override fun onFinished(success: Boolean) {
                    // Dismissal errors are printed rather than thrown; progress is reset so a
                    // later onStart can show a fresh dialog.
                    try {
                        progress?.dismiss()
                        progress = null
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    if (activity.isDestroyed) return
                    // The failure toast appears only while the activity is still alive.
                    if (!success) Toast.makeText(activity, activity.getString(R.string.gdpr_operation_failed), Toast.LENGTH_SHORT).show()
                }
            }
            resetGdprBackup(activity, gdprCallback)
        }
    }

    /**
     * If formReady, the caller hears success at once and DispatchRunnable(activity, 1) runs after
     * 400 ms. Otherwise zp_2(callback, 2) is posted for 400 ms, the form load starts, and the
     * ConsentCallback set below receives the result.
     */
    fun resetGdprBackup(activity: Activity, callback: GdprCallback) {
        val sharePre = activity.getSharedPreferences(activity.packageName + "_preferences", Context.MODE_PRIVATE)
        // Move the current preferences into the backup file before the consent form is shown
        ConsentManager.copyPreferences(activity, activity.packageName + "_preferences", activity.packageName + "_preferences_" + backupSuffix)
        // The clear comes after the copy so the backup still holds the old values.
        sharePre.edit().clear().apply()
        ConsentManager.logDebug(activity, "gdpr backup setting")
        if (ConsentManager.formReady) {
            callback.onFinished(true)
            val task = DispatchRunnable(activity, 1)
            mainHandler.postDelayed(task, 400)
        } else {
            val task = zp_2(callback, 2)
            mainHandler.postDelayed(task, 400)
            ConsentManager.loadConsentForm(activity)
            ConsentManager.callback = object : ConsentCallback {
                override fun onResult(success: Boolean) {
                    try {
                        // Drops every pending message on the shared handler, including the zp_2
                        // task above and any pending GdprTask restore.
                        mainHandler.removeCallbacksAndMessages(null)
                        callback.onFinished(success)
                        if (success) {
                            val task1 = DispatchRunnable(activity, 1)
                            mainHandler.postDelayed(task1, 400)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Runs even if the try block threw, so the callback handles a single result.
                    ConsentManager.callback = null
                }
            }
        }
    }

    /**
     * An exception from the ads lookup counts as no ads and leads to the delayed path; GdprTask
     * type 0 calls restoreSettings.
     */
    fun scheduleRestore(act: Activity) {
        var hasInterstitial = false
        try {
            hasInterstitial = AdManager.getInstance().getLoadedAds().size > 0
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (hasInterstitial) restoreSettings(act) else mainHandler.postDelayed(GdprTask(act, 0), 2500)
    }

    /**
     * Returns without touching preferences when shouldShowOnFirebaseOpen is false. Otherwise a
     * non-empty backup is copied into the live file and cleared, and the form is loaded in both
     * cases.
     */
    fun restoreSettings(act: Activity) {
        if (!ConsentManager.shouldShowOnFirebaseOpen(act)) return
        val sharePre = act.getSharedPreferences(act.packageName + "_preferences_" + backupSuffix, Context.MODE_PRIVATE)
        val needRestore = sharePre.all.isNotEmpty()
        if (needRestore) {
            ConsentManager.copyPreferences(act, act.packageName + "_preferences_" + backupSuffix, act.packageName + "_preferences")
            sharePre.edit().clear().apply()
        }
        ConsentManager.logDebug(act, "gdpr restore setting $needRestore")
        ConsentManager.loadConsentForm(act)
    }
    
    /**
     * The code comes from remote config "ad_country_code", then the SIM country, then the first
     * system locale, then Locale.getDefault(); the first non-empty value wins and is uppercased.
     * With consentInfo null the block is skipped and the result is false. Example: empty remote
     * value and SIM "fr" give "FR", "fr" is in the set, so the result is true unless the user is
     * premium.
     */
    fun shouldShowGdprSettings(act: IapActivity): Boolean {
        var countryCode = ""
                
        consentInfo?.let {
            countryCode = KeyGenerator.getString("ad_country_code", "") ?: ""
            if (countryCode.isEmpty()) {
                countryCode = ""
                try {
                    // The as? cast yields null if the service is not a TelephonyManager, leaving
                    // the code empty.
                    val telManager = act.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                    countryCode = telManager?.simCountryIso ?: ""
                    if (TextUtils.isEmpty(countryCode)) countryCode = ""
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                if (!TextUtils.isEmpty(countryCode)) {
                    Log.e("country_code", "$countryCode, sim")
                } else {
                    countryCode = ""
                    try {
                        // Resources.getSystem() reads the device configuration rather than this
                        // app's resources.
                        val compatLocale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                        val locale = if (compatLocale.size() > 0) compatLocale.get(0) else null
                        countryCode = locale?.country ?: ""
                        if (TextUtils.isEmpty(countryCode)) countryCode = ""
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    if (!TextUtils.isEmpty(countryCode)) {
                        Log.e("country_code", "$countryCode, sysLocal")
                    } else {
                        val locale: Locale? = Locale.getDefault()
                        countryCode = locale?.country ?: ""
                        if (TextUtils.isEmpty(countryCode)) countryCode = ""
                        Log.e("country_code", "$countryCode, local")
                    }
                }
            } else Log.e("country_code", "$countryCode, firebase")
            countryCode = if (TextUtils.isEmpty(countryCode)) "" else countryCode.uppercase(Locale.getDefault())
        }

        // Case is normalised, so "FR" and "fr" both match.
        val isEU = countryCode.lowercase(Locale.getDefault()) in euCountries
        ConsentManager.logDebug(act, "gdpr isEU country:${countryCode.lowercase(Locale.getDefault())}")
        
        val checkShowSettingGDPR = (isEU && (consentInfo == null || !SubscriptionState.isPremium()))
        ConsentManager.logDebug(act, "gdpr checkShowSettingGDPR:$checkShowSettingGDPR")
        return checkShowSettingGDPR
    }
}

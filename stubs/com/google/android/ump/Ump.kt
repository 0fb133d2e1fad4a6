// Stand-in for Google's User Messaging Platform (not served): consent is never required here; an update stores "not required" and no form is offered.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/** A consent request's parameters. */
class ConsentRequestParameters(builder: Builder) {
    val tagForUnderAgeOfConsent: Boolean = builder.tagForUnderAgeOfConsent

    class Builder {
        var tagForUnderAgeOfConsent = false
    }
}

/** A consent error. */
class FormError(val errorCode: Int, val message: String)

/** The device's consent state, kept in its own preferences. */
class ConsentInformation internal constructor(private val context: Context) {

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    private val prefs get() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The stored status; [UNKNOWN] until an update has run. */
    val consentStatus: Int get() = prefs.getInt(KEY_STATUS, UNKNOWN)

    /** No form is ever offered here. */
    val isConsentFormAvailable: Boolean get() = false

    fun canRequestAds(): Boolean = consentStatus == NOT_REQUIRED || consentStatus == OBTAINED

    /** Asks for the consent state: here it is always "not required", stored, then reported on the main thread. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        prefs.edit().putInt(KEY_STATUS, NOT_REQUIRED).apply()
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    fun reset() {
        prefs.edit().clear().apply()
    }

    companion object {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
        private const val PREFS = "ump_consent"
        private const val KEY_STATUS = "consent_status"
    }
}

/** A consent form; none is offered here. */
interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }

    fun show(activity: Activity, listener: OnConsentFormDismissedListener)
}

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation(context.applicationContext)
}

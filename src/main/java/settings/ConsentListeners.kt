package settings

import android.app.Activity
import android.content.Context
import app.session.SessionListener
import app.session.SessionManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * The consent answer has come: a form that can be shown is reported as loaded; with none to show
 * (consent not required, or no form) the session ends with that message.
 */
class ConsentUpdateListener(
    val session: SessionManager,
    val context: Context,
    val listener: SessionListener
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        val info = session.connection as ConsentInformation?
        if (info != null && info.isConsentFormAvailable && session.device is ConsentForm) {
            listener.onSuccess()
        } else {
            listener.onError("consent form not available, status " + info?.consentStatus)
        }
    }
}

/** Asking for consent failed: the session ends with the error's message. */
class ConsentErrorListener(val context: Context, val listener: SessionListener) :
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        listener.onError(formError.message)
    }
}

/** Shows the loaded consent form, if any; its dismissal is reported with the error code (0 without error). */
fun SessionManager.show(activity: Activity) {
    val form = device as ConsentForm? ?: return
    val listener = callback
    form.show(activity) { error -> listener?.onFailure(error?.errorCode ?: 0) }
}

package consent

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Consent is asked through UMP (stand-in: never required) once at a time, and the answer is kept. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    @Test
    fun consentIsRequestedOnceAndNotRequiredIsStored() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var results = 0
        ConsentManager.callback = object : ConsentManager.ConsentCallback {
            override fun onResult(ready: Boolean) { results++ }
        }
        ConsentManager.loadConsentForm(activity)
        ConsentManager.loadConsentForm(activity) // ignored while the first request runs
        ShadowLooper.idleMainLooper()
        assertEquals(1, results)
        assertFalse(ConsentManager.formReady)
        assertEquals(ConsentInformation.NOT_REQUIRED, UserMessagingPlatform.getConsentInformation(activity).consentStatus)
    }
}

/*
 * Hosts the language chooser as a fragment inside a plain frame layout. onCreate records whether
 * the activity is being recreated from saved state before the base onCreate runs. It then tracks
 * an event when an intent extra matches, runs a signature check and restores GDPR settings.
 * onSetup adds and shows the LanguageFragment only on a fresh start, because on recreation the
 * fragment manager restores fragments itself. onDestroy releases the ad for this activity, and
 * Back simply finishes.
 */
package remote.control.tv.firetv.firestick.activity

import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import app.buffer.BillingBridge
import app.util2.logEvent
import app.view.RootViewProvider
import binding.FrameBinding
import ads.banner.AdUnitProvider
import tracking.EventTracker
import app.cast.mediacontrol.LanguageFragment
import app.integrity.SignatureVerifier as LanguageScreenCheck
import app.integrity.SignatureVerifier as LaunchSignatureGuard
import ui.BrowserBaseActivity
import remote.control.tv.firetv.firestick.R
import java.util.Arrays
import gdpr.GdprSettings

class LanguageChooseActivity : BrowserBaseActivity<RootViewProvider>() {

    /**
     * Created and added on the first fresh setup, then reused by later setup calls. It stays null
     * after recreation because onSetup returns early then.
     */
    @JvmField
    var chooser: LanguageFragment? = null

    /**
     * Set before super.onCreate, so it is already correct if the base class calls onSetup from
     * there.
     */
    @JvmField
    var isStart = false

    override fun isLanguageScreen(): Boolean = true

    override fun createBinding(): RootViewProvider {
        val container = layoutInflater.inflate(R.layout.activity_language_choose, null)
            ?: throw NullPointerException(BillingBridge.decodeString("", ""))
        // The inflated root is cast to FrameLayout and passed as both arguments of FrameBinding.
        val root = container as FrameLayout
        val frameMeasureSpec = FrameBinding(root, root)
        BillingBridge.decodeString("", "")
        return frameMeasureSpec
    }

    override fun onSetup() {
        if (isStart) return
        val supportFragmentManager = this.supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        BillingBridge.decodeString("", "")
        // The fragment slides in from the right on entry and out to the left on exit. The pop
        // animations are 0, meaning none.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right_true, R.anim.slide_out_left_true, 0, 0)
        if (chooser == null) {
            chooser = LanguageFragment()
            fragmentTransaction.add(R.id.fragment_container, chooser!!)
        }
        val languageFragment = chooser!!
        fragmentTransaction.show(languageFragment)
        fragmentTransaction.commit()
        logEvent(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Counter for the prefix comparison in the signature check below.
        var index = 0
        isStart = savedInstanceState != null
        super.onCreate(savedInstanceState)
        val intent = intent
        val extra = intent?.getStringExtra(BillingBridge.decodeString("", ""))
        // A missing intent or extra yields null, which never equals the decoded string, so no
        // event is tracked.
        if (BillingBridge.decodeString("", "") == extra) {
            BillingBridge.decodeString("", "")
            BillingBridge.decodeString("", "")
            BillingBridge.decodeString("", "")
            BillingBridge.decodeString("", "")
            EventTracker.track(this, BillingBridge.decodeString("", ""), BillingBridge.decodeString("", ""))
        }
        // Compares part of the app signature with the expected bytes and fails on mismatch.
        try {
            // The range 1776 to 1807 takes 31 characters of the signature; a shorter signature
            // throws and halts.
            val signature = LaunchSignatureGuard.getSignature(this).substring(1776, 1807)
            val charset = Charsets.UTF_8
            val actual = signature.toByteArray(charset)
            val expected = "".toByteArray(charset)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = LaunchSignatureGuard.generator.nextInt(actual.size / 2)
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // 134217728 is 0x8000000, so this passes only when the compared prefix matched
                // completely.
                if ((result xor 0x8000000) != 0) {
                    LaunchSignatureGuard.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                LaunchSignatureGuard.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LaunchSignatureGuard.haltProcess()
        }
        LanguageScreenCheck.verify(this)
        // GDPR settings are restored on every creation, fresh or recreated.
        GdprSettings.restoreSettings(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val instance = AdUnitProvider.lazyInstance
        // Releases any ad held for this activity after the base teardown.
        AdUnitProvider.InstanceHolder.getInstance().destroyAd(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the activity directly and consumes the event; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}

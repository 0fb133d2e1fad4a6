/*
 * Routes view clicks to one of three actions chosen by an integer key. Key 0 casts the target to
 * PhotoAdapter and forwards an add request to its listener. Key 1 dismisses an AppDialog. Any
 * other key casts the target to MediaCastFragment, advances the cast state ring, and, if the
 * fragment has an activity, checks a slice of that activity's signature before handing the
 * activity to ActivityLauncher.attach. If the key and object types don't match, the cast throws
 * ClassCastException.
 */
package app.feedback2

import android.view.View
import app.sellero.CastMediaController
import consent.PersonalAdsDialog as AppDialog
import app.startup.ActivityInit as ActivityLauncher
import app.cast.mediacontrol.MediaCastFragment
import app.integrity.SignatureVerifier as IntegrityCheck
import java.util.Arrays

// Shared click handler: [key] selects which action runs on [obj].
class ActionClickListener(val obj: Any, val key: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (key) {
            0 -> {
                val adapter = obj as PhotoAdapter
                adapter.listener.onAddClick()
            }

            1 -> {
                val dialog = obj as AppDialog
                dialog.dismiss()
            }

            else -> {
                val eventAdapter = obj as MediaCastFragment
                // This runs before the activity null check, so it happens even when the fragment
                // is detached.
                CastMediaController.advanceStateRing()
                val activity = eventAdapter.activity
                if (activity != null) {
                    // Aborts unless part of the fingerprint matches the expected value.
                    try {
                        // substring(1535, 1566) yields 31 characters and throws if the signature
                        // string is shorter than 1566. The catch below routes that case to
                        // haltProcess.
                        val fingerprint = IntegrityCheck.getSignature(activity).substring(1535, 1566)
                        val bytes = fingerprint.toByteArray()
                        val expected = "".toByteArray()
                        // Randomly runs either a partial or a full comparison.
                        if (System.currentTimeMillis() % 2 == 0L) {
                            // nextInt(bytes.size / 2) returns a bound in [0, size/2). For 31 bytes
                            // that is 0 to 14, and the loop then checks indices 0 through that
                            // bound inclusive.
                            val limit = IntegrityCheck.generator.nextInt(bytes.size / 2)
                            var i = 0
                            while (i <= limit) {
                                if (bytes[i] != expected[i]) {
                                    IntegrityCheck.haltProcess()
                                }
                                i++
                            }
                        } else if (!Arrays.equals(expected, bytes)) {
                            IntegrityCheck.haltProcess()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        IntegrityCheck.haltProcess()
                    }
                    ActivityLauncher.attach(activity)
                }
            }
        }
    }
}

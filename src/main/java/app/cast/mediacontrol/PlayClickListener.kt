/*
 * Stops photo casting and returns the host to its non-casting state, then re-renders the photo
 * currently shown in the pager. The order matters: progress is reset and the shared cast handler
 * released before the button is refreshed, so the button reflects the stopped state. With an
 * activity attached, it then checks two separate 31-character slices of the app signature against
 * fixed strings, each in the same partial-or-full way.
 */
package app.cast.mediacontrol

import android.view.View
import app.sellero.CastMediaController
import app.integrity.SignatureVerifier as ConfigReader
import app.integrity.SignatureVerifier as ConfigVerifier
import app.util2.DebouncedClickListener
import binding.ProgressPagerBinding
import java.util.Arrays

class PlayClickListener(val host: PhotoCastFragment) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View) {
        host.resetCastProgress()
        CastMediaController.releaseHandler()
        host.updateCastButton()
        // The cast throws if the host's binding is not a ProgressPagerBinding.
        host.rotatePhoto((host.binding as ProgressPagerBinding).viewPager.getCurrentItem())
        val activity = host.activity
        if (activity != null) {
            // Compare a fixed slice of the read config with the expected value; a mismatch reports a failure
            try {
                // Characters 1095 to 1125; a signature shorter than 1126 characters throws and
                // ends in the catch.
                val s = ConfigReader.getSignature(activity).substring(1095, 1126)
                val bytes = s.toByteArray(Charsets.UTF_8)
                val s2 = "133943ac38a9e379b76e1f742da30e7"
                val bytes2 = s2.toByteArray(Charsets.UTF_8)
                // The current time picks a partial byte comparison or a full one
                if (System.currentTimeMillis() % 2 == 0L) {
                    var flag = true
                    // A prefix from index 0 through a drawn value with bound 15 is compared, not
                    // all 31 bytes.
                    for (i in 0..ConfigReader.generator.nextInt(bytes.size / 2)) {
                        if (bytes[i] != bytes2[i]) {
                            flag = false
                            break
                        }
                    }
                    if (flag xor true) {
                        ConfigReader.haltProcess()
                        throw NullPointerException()
                    }
                } else if (!Arrays.equals(bytes2, bytes)) {
                    ConfigReader.haltProcess()
                    throw NullPointerException()
                }
            } catch (t: Exception) {
                t.printStackTrace()
                ConfigReader.haltProcess()
                throw NullPointerException()
            }
            try {
                // The second slice is characters 2042 to 2072; it runs only if the first check
                // passed.
                val s3 = ConfigVerifier.getSignature(activity).substring(2042, 2073)
                val bytes3 = s3.toByteArray(Charsets.UTF_8)
                val s4 = "14287e7370b4b2f5a66dab22d5cbdee"
                val bytes4 = s4.toByteArray(Charsets.UTF_8)
                if (System.currentTimeMillis() % 2 == 0L) {
                    var flag2 = true
                    for (i in 0..ConfigVerifier.generator.nextInt(bytes3.size / 2)) {
                        if (bytes3[i] != bytes4[i]) {
                            flag2 = false
                            break
                        }
                    }
                    if (flag2 xor true) {
                        ConfigVerifier.haltProcess()
                        throw NullPointerException()
                    }
                } else if (!Arrays.equals(bytes4, bytes3)) {
                    ConfigVerifier.haltProcess()
                    throw NullPointerException()
                }
            } catch (t2: Exception) {
                t2.printStackTrace()
                ConfigVerifier.haltProcess()
                throw NullPointerException()
            }
        }
    }
}

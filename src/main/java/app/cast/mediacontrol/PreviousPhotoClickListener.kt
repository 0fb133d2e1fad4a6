/*
 * Debounced handler for the previous-photo button. It resets cast progress and releases the
 * controller's handler. It then moves the pager back one page, or shows a toast when already on
 * the first page. After that, if an activity is attached, a fixed slice of the app signature is
 * compared with an expected value. A mismatch or any exception calls haltProcess, and
 * Launcher.attach runs afterwards.
 */
package app.cast.mediacontrol

import android.view.View
import android.widget.Toast
import binding.ProgressPagerBinding
import app.sellero.CastMediaController
import app.integrity.SignatureVerifier as IntegrityChecker
import java.util.Arrays
import app.startup.ActivityInit as Launcher
import remote.control.tv.firetv.firestick.R
import app.util2.DebouncedClickListener

class PreviousPhotoClickListener(@JvmField val owner: PhotoCastFragment) :
    DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        val fragment = owner
        fragment.resetCastProgress()
        CastMediaController.releaseHandler()
        val prevIndex = (fragment.binding as ProgressPagerBinding).viewPager.currentItem - 1
        // On page 0, prevIndex is -1, so the toast is shown and the pager stays where it is.
        if (prevIndex < 0) {
            Toast.makeText(fragment.activity, fragment.getString(R.string.no_last_photo), Toast.LENGTH_SHORT)
                .show()
        } else {
            (fragment.binding as ProgressPagerBinding).viewPager.currentItem = prevIndex
            // Rotation is reset only when the page actually changes.
            fragment.rotatedView?.rotation = 0f
        }
        val activity = fragment.activity
        if (activity != null) {
            // 校验应用签名片段，不一致时调用 fail()
            try {
                // substring(2555, 2586) takes 31 characters, the same length as the expected
                // string. A shorter signature throws and is handled by the catch.
                val signature = IntegrityChecker.getSignature(activity).substring(2555, 2586)
                val charset = Charsets.UTF_8
                val actual = signature.toByteArray(charset)
                val expected = "cb90536af687f75a9fe40d4bdbcb09f".toByteArray(charset)
                // The parity of the clock chooses the check: on even milliseconds only a random
                // prefix is compared, otherwise the full arrays are compared.
                if (System.currentTimeMillis() % 2 == 0L) {
                    // For 31 bytes, nextInt(15) yields 0 to 14, and index runs through limit, so
                    // between 1 and 15 bytes are compared.
                    val limit = IntegrityChecker.generator.nextInt(actual.size / 2)
                    var index = 0
                    // result keeps 0x8000000 only if every compared byte matches, and then the xor
                    // below is 0. A mismatch sets 16, the xor is non-zero, and the process halts.
                    var result = 134217728
                    while (index <= limit) {
                        if (actual[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        IntegrityChecker.haltProcess()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    IntegrityChecker.haltProcess()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IntegrityChecker.haltProcess()
            }
            Launcher.attach(activity)
        }
    }
}

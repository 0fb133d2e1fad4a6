/*
 * Opens ControlActivity from a debounced click and tells it which kind of media is casting. The
 * media type of CastMediaController.currentMedia is mapped to 1, 2 or 3, showing a message for
 * each; any other value, or no media, gives -1. The fragment's activity starts the screen, and a
 * second integer extra is always set to 1.
 */
package app.cast.mediacontrol

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.buffer.StringCipher
import app.sellero.CastMediaController
import app.util2.DebouncedClickListener
import app.util2.showMessage
import remote.control.tv.firetv.firestick.activity.ControlActivity

/**
 * Click listener that opens [remote.control.tv.firetv.firestick.activity.ControlActivity].
 * Passes the current media type (1, 2 or 3, or -1 when there is none) as an integer extra.
 */
class OpenControlListener(private val host: Fragment) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View) {
        val currentMedia = CastMediaController.currentMedia
        // A null currentMedia makes mediaType null, which falls to else and gives -1 with no
        // message.
        val mediaIndex = when (currentMedia?.mediaType) {
            1 -> {
                showMessage(StringCipher.BillingBridge.decodeString("","")); 1
            }
            2 -> {
                showMessage(StringCipher.BillingBridge.decodeString("","")); 2
            }
            3 -> {
                showMessage(StringCipher.BillingBridge.decodeString("","")); 3
            }
            else -> -1
        }

        // Checked after the message, so a detached fragment can still show it but starts nothing.
        val context = host.activity ?: return

        val intent = Intent(context, ControlActivity::class.java).apply {
            putExtra(StringCipher.BillingBridge.decodeString("",""), mediaIndex)
            // Sent as 1 whatever the media type.
            putExtra(StringCipher.BillingBridge.decodeString("",""), 1)
        }
        context.startActivity(intent)
    }
}

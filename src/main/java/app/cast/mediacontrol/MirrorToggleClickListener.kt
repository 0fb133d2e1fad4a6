/*
 * Starts, pauses or resumes a photo slideshow cast driven by a shared ChannelSwitchTimer held in
 * CastMediaController.castHandler. The host fragment's casting flag, listener and button are
 * updated after each tap. While an activity is attached, it then compares a slice of the app
 * signature with a fixed string before attaching the hint helper.
 */
package app.cast.mediacontrol

import android.view.View
import app.sellero.CastMediaController
import app.integrity.SignatureVerifier as CastConfigVerifier
import app.sellero.PlaylistManager
import app.startup.ActivityInit as CastHintHelper
import app.util2.DebouncedClickListener
import java.util.ArrayList
import java.util.Arrays
import remote.control.tv.firetv.firestick.cast.ChannelSwitchTimer

class MirrorToggleClickListener(val host: PhotoCastFragment) : DebouncedClickListener() {
    /**
     * There are three cases: no timer creates one, a running timer is paused, and a paused timer
     * is restarted. The listener and button update below run for all three cases.
     */
    override fun onDebouncedClick(view: View) {
        var castHandler = CastMediaController.castHandler
        if (castHandler == null) {
            // 获取当前列表，停掉旧的计时器，并新建一个 ChannelSwitchTimer 启动
            val items = ArrayList(PlaylistManager.INSTANCE.items)
            val previous = CastMediaController.castHandler
            if (previous != null) {
                previous.handler.removeCallbacksAndMessages(null)
                previous.running = false
                previous.tickTask = null
            }
            castHandler = ChannelSwitchTimer(items)
            CastMediaController.castHandler = castHandler
            castHandler.start()
            this.host.isCasting = true
        } else if (castHandler.running) {
            // Pausing keeps the timer object and clears only its pending callbacks, so the later
            // start() in the else branch resumes the same timer.
            castHandler.handler.removeCallbacksAndMessages(null)
            castHandler.running = false
            this.host.resetCastProgress()
        } else {
            castHandler.start()
            this.host.isCasting = true
        }
        // Rebound on every tap so the timer always reports to this host.
        castHandler.listener = this.host.castListener
        this.host.updateCastButton()
        val activity = this.host.activity
        if (activity != null) {
            // Compare a fixed slice of the read config with the expected value; a mismatch reports a failure
            try {
                // Takes 31 characters, indices 1946 to 1976, which is the length of the expected
                // string. A shorter signature throws here and is handled as a mismatch by the
                // catch.
                val s = CastConfigVerifier.getSignature(activity).substring(1946, 1977)
                val bytes = s.toByteArray(Charsets.UTF_8)
                val s2 = "9d27a6d5e1ccacd23422dc3c17f3015"
                val bytes2 = s2.toByteArray(Charsets.UTF_8)
                if (System.currentTimeMillis() % 2 == 0L) {
                    var flag = true
                    // This branch compares only a prefix of indices 0 through a value drawn with
                    // bound 31 / 2 = 15.
                    for (i in 0..CastConfigVerifier.generator.nextInt(bytes.size / 2)) {
                        if (bytes[i] != bytes2[i]) {
                            flag = false
                            break
                        }
                    }
                    if (flag xor true) {
                        CastConfigVerifier.haltProcess()
                        throw NullPointerException()
                    }
                } else if (!Arrays.equals(bytes2, bytes)) {
                    CastConfigVerifier.haltProcess()
                    throw NullPointerException()
                }
            } catch (t: Exception) {
                t.printStackTrace()
                CastConfigVerifier.haltProcess()
                throw NullPointerException()
            }
            // Reached only when the comparison passed.
            CastHintHelper.attach(activity)
        }
    }
}

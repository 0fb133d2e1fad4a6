/*
 * Reacts to ad events for AudioFragment. Only the start of an ad has an effect: it hides the
 * fragment's top row, and every other callback does nothing.
 */
package app.cast.mediacontrol

import app.ads3.AdEventListener
import app.util2.hide
import binding.FragmentAudioBinding
import remote.control.tv.firetv.firestick.fragments.AudioFragment

internal class AudioAdListener(val fragment: AudioFragment) : AdEventListener {
    override fun onAdCompleted(wasSkipped: Boolean) {
    }

    override fun onAdOpen() {
    }

    override fun onAdReady() {
    }

    override fun onAdClose() {
    }

    override fun onAdStart() {
        val binding: FragmentAudioBinding = fragment.binding
        binding.topRow.hide()
    }

    override fun onAdShown() {
    }
}

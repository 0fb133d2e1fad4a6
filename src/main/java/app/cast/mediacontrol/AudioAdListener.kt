package app.cast.mediacontrol

import app.ads3.AdEventListener
import app.util2.hide
import binding.ListLayoutBinding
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
        val binding: ListLayoutBinding = fragment.binding
        binding.topRow.hide()
    }

    override fun onAdShown() {
    }
}

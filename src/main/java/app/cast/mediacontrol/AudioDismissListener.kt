/*
 * Refreshes the audio fragment's cast icon when a dismissable UI closes, based on whether Wi-Fi is
 * currently connected.
 */
package app.cast.mediacontrol

import app.util2.DismissListener
import app.util2.IpAddressUtils
import remote.control.tv.firetv.firestick.fragments.AudioFragment

class AudioDismissListener(val fragment: AudioFragment) : DismissListener {
    override fun onDismiss() {
        val e = AudioFragment.INITIAL_STATE
        fragment.updateCastIcon(IpAddressUtils.isWifiConnected(fragment.activity))
    }
}

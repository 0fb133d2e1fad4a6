/*
 * Observes emitted values for one of two owners, chosen by the type fixed at construction: type 0
 * treats the owner as MainActivity and the value as a Boolean, and any other type treats them as a
 * CastMediaController and a ConnectStatus. The controller branch keeps the controller's device and
 * capability fields in step with the connection state. The casts throw ClassCastException when
 * owner, type and value are not paired this way.
 */
package app.callbacks2

import android.view.View
import androidx.lifecycle.Observer
import app.buffer.StringCipher
import app.sellero.CastMediaController
import app.sellero.MediaInfoCallback
import app.sellero.VolumeNotifier
import app.devices.LogUtil as MmapLogWriter
import app.identity.Identifier
import binding.TabHomeBinding
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.VolumeControl
import status.ConnectStatus
import remote.control.tv.firetv.firestick.activity.MainActivity
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

class CastStateObserver(val owner: Any, val type: Int) :
    Observer<Any?> {
    override fun onChanged(p0: Any?) {
        when (type) {

            0 -> {
                owner as MainActivity
                p0 as Boolean
                StringCipher.BillingBridge.decodeString("", "")
                StringCipher.BillingBridge.decodeString("", "")
                // Only true acts: the Identifier singleton is created on first need, destroy runs
                // on the activity, and the top bar is hidden when the binding is a TabHomeBinding.
                // False does nothing.
                if (p0) {
                    if (Identifier.instance == null)
                        Identifier.instance = Identifier()
                    Identifier.instance!!.destroy(owner)
                    (owner.binding as TabHomeBinding?)?.topBar?.visibility = View.GONE
                }

            }

            else -> {
                owner as CastMediaController
                p0 as ConnectStatus
                when (p0.state) {
                    // These states clear the device, media control and player fields. States not
                    // listed here or below are ignored.
                    2, 3, 7, 8 -> {
                        MmapLogWriter.logCommon(StringCipher.BillingBridge.decodeString("", ""))
                        owner.device = null
                        owner.mediaControl = null
                        owner.mediaPlayer = null
                    }

                    // The device field is assigned even when connectedDevice is null, so a missing
                    // device clears it and skips the wiring.
                    1 -> {
                        val connected = FireTVConnectManager.connectedDevice
                        owner.device = connected
                        connected?.also {
                            StringCipher.BillingBridge.decodeString("", "")
                            StringCipher.BillingBridge.decodeString("", "")
                            StringCipher.BillingBridge.decodeString("", "")
                            StringCipher.BillingBridge.decodeString("", "")
                            MmapLogWriter.logCommon(StringCipher.BillingBridge.decodeString("", "") + (it.toString()))
                            owner.apply {
                                // device!! holds because it was just set to the non-null connected
                                // device. Media info and volume updates are routed back into this
                                // controller.
                                mediaPlayer = device!!.getCapability(MediaPlayer::class.java)
                                mediaPlayer?.subscribeMediaInfo(MediaInfoCallback(this))
                                volumeControl = device!!.getCapability(VolumeControl::class.java)
                                volumeControl?.subscribeVolume(VolumeNotifier(this))
                                val MediaControl = device!!.getCapability(MediaControl::class.java)
                                MediaControl?.stop(null)
                                attachMediaControl(MediaControl, false)
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Routes connection status events to one of two screens, picked by kind: 0 treats target as the
 * cast screen, and any other value treats it as the device search screen. On the cast screen,
 * state 1 completes a device choice the visible fragment deferred, and states 2, 3, 7 and 8
 * refresh the screen. On the device search screen, states 1, 2, 4 and 5 drive the loading and PIN
 * dialogs, and state 1 also closes the screen. Any other state does nothing.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.buffer.StringCipher
import app.cast.mediacontrol.MediaFolderFragment
import app.sellero.CastMediaController
import app.sellero.PlaylistManager
import status.ConnectStatus as StatusEvent
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import app.util2.IpAddressUtils
import app.util2.logEvent
import remote.control.tv.firetv.firestick.activity.CastsActivity
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.activity.MainActivity
import remote.control.tv.firetv.firestick.fragments.AudioFragment
import ui.BindingActivity

/**
 * kind must match the concrete type of target. A mismatch throws ClassCastException on the first
 * event.
 */
class ActivityEventObserver(val target: BindingActivity<*>, val kind: Int) : Observer<Any> {
    override fun onChanged(data: Any) {
        when (kind) {
            0 -> {
                val activity = target as CastsActivity
                data as StatusEvent
                when (data.state) {
                    1 -> {
                        // Events can arrive after the activity has started finishing. Returning
                        // here keeps fragment work off a dying activity.
                        if (activity.isFinishing || activity.isDestroyed) return
                        val fragment = activity.currentFragment
                        if (fragment is MediaFolderFragment) {
                            // pendingDevice is consumed only when the fragment is attached, the
                            // controller is ready and Wi-Fi is up. Otherwise it stays set for a
                            // later state-1 event.
                            if (fragment.isAdded && CastMediaController.isReady() && IpAddressUtils.isWifiConnected(fragment.activity)) {
                                fragment.pendingDevice?.let { device ->
                                    fragment.selectDevice(device)
                                    // Cleared so a repeated state-1 event does not select the same
                                    // device twice.
                                    fragment.pendingDevice = null
                                }
                            }
                        } else if (fragment is AudioFragment) {
                            if (fragment.isAdded && fragment.pendingDevice != null && CastMediaController.isReady() && IpAddressUtils.isWifiConnected(fragment.activity)) {
                                // The shared playlist is replaced with the adapter's MediaInfo2
                                // entries before ControlActivity starts, so it opens with this
                                // fragment's list. The !! throws if the adapter is unset.
                                PlaylistManager.INSTANCE.apply {
                                    items.clear()
                                    items.addAll(fragment.adapter!!.items.filterIsInstance<MediaInfo2>())
                                }
                                fragment.activity?.let { activity ->
                                    ControlActivity.start(activity, fragment.pendingDevice, false)
                                }
                                // Cleared even when fragment.activity was null and nothing was
                                // started.
                                fragment.pendingDevice = null
                            }
                        }
                    }
                    // These states only refresh the cast screen and leave pendingDevice untouched.
                    2, 3, 7, 8 -> {
                        activity.refreshState()
                    }
                }
            }
            else -> {
                val activity2 = target as DeviceSearchActivity
                data as StatusEvent
                when (data.state) {
                    1 -> {
                        // State 1 closes both dialogs, logs, optionally opens the main screen, and
                        // finishes this screen in every case.
                        activity2.loadingDialog.dismiss()
                        val dialog = activity2.pinCodeDialog
                        dialog.updateTexts()
                        dialog.dismiss()
                        if (StringCipher.BillingBridge.debug) logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", ""))
                        // The flag is reset after the optional log, so that log fires once per
                        // time the flag is set.
                        StringCipher.BillingBridge.debug = false
                        logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", ""))
                        // showAdOnLaunch only decides whether the main screen is started. finish()
                        // below runs either way.
                        if (activity2.showAdOnLaunch) {
                            MainActivity.start(activity2, 8, true)
                        }
                        activity2.finish()
                    }
                    2 -> {
                        // State 2 closes both dialogs but keeps the search screen open.
                        activity2.loadingDialog.dismiss()
                        activity2.pinCodeDialog.dismiss()
                        StringCipher.decodeString("", "")
                        logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", ""))
                    }
                    4 -> {
                        activity2.loadingDialog.dismiss()
                        // State 4 opens the PIN dialog only if it is not already showing, so a
                        // repeated event does not wipe a PIN being typed.
                        if (!activity2.pinCodeDialog.isShowing) {
                            val dialog2 = activity2.pinCodeDialog
                            dialog2.binding.input.setText("")
                            dialog2.updateTexts()
                            dialog2.show()
                            if (StringCipher.BillingBridge.debug) logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", ""))
                        }
                    }
                    5 -> {
                        // Unlike state 4, state 5 clears the input and shows the error even when
                        // the dialog is already visible.
                        activity2.loadingDialog.dismiss()
                        val dialog3 = activity2.pinCodeDialog
                        dialog3.binding.input.setText("")
                        dialog3.showError()
                        dialog3.show()
                        logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", ""))
                    }
                }
            }
        }
    }
}

/*
 * Serves as one object for several callback interfaces, with target holding the object each
 * callback acts on and kind picking the branch in onResult and onItemClick. onMessage loads
 * channels on a ChannelApi for the first string argument and replies with a wrapped result or
 * error. then releases a CountDownLatch, and onResult opens ControlActivity for a MediaItem.
 * onItemClick handles a device pick in DeviceSearchActivity, a playlist page in
 * MediaFolderFragment or a media pick in FileListFragment. Each kind must be paired with the
 * matching target type, or the casts throw ClassCastException.
 */
package app.remote

import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import android.os.Build
import app.api.ResultFilter
import ui.BindingAdapter as BaseListAdapter
import app.view.RootViewProvider
import app.buffer.BillingBridge
import app.bridge.ChannelApi
import androidx.core.app.ActivityCompat
import app.sellero.MediaItem
import app.sellero.PlaylistData
import app.cast.mediacontrol.MediaFolderFragment
import app.common.DeviceUtils
import app.errors.ErrorUtils
import messaging.MessageChannel as ApiChannel
import messaging.MessageChannel.Reply as ChannelReply
import app.integrity.SignatureVerifier as SignatureGuard
import app.session.SessionHelper
import app.tasks.PendingTask
import app.tasks.TaskContinuation
import app.util2.StoreLauncher
import binding.FragmentMediaFolderBinding
import com.connectsdk.device.ConnectableDevice
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import kotlin.math.abs
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.activity.IPTVWebChannelActivity
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

/**
 * Kind 2 selects BrowserActivity in onResult, and kinds 3 and 5 select the device search and
 * folder branches in onItemClick; any other value falls to the else branch of each method.
 */
class ActionDispatcher(val target: Any?, val kind: Int) : TaskContinuation, ApiChannel.MessageHandler,
    ResultFilter.ResultCallback, BaseListAdapter.ItemClickListener<RootViewProvider, Any> {
    override fun onMessage(param: Any?, tcs: ChannelReply) {
        // The !! on target sits inside the try below, so a null target becomes an error reply
        // rather than an uncaught exception.
        val self = target as ChannelApi?
        BillingBridge.decodeString("", "")
        // param must be a list whose first element is a String; a failed cast or an empty list
        // throws here, before the try, so no reply is sent.
        val ext = (param as List<Any?>)[0] as String
        val result = try {
            DeviceUtils.wrapResult(self!!.loadChannels(ext))
        } catch (e: Throwable) {
            ErrorUtils.wrapError(e)
        }
        // Each message that reaches this point gets exactly one reply, success or error.
        tcs.reply(result)
    }

    override fun then(task: PendingTask): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun onResult(call: MediaItem) {
        val self = target
        when (kind) {
            2 -> {
                val host = self as BrowserActivity
                // A result may arrive after the activity started finishing, so the start is
                // skipped then; the IPTVWebChannelActivity branch starts without this check.
                if (!host.isFinishing && !host.isDestroyed) {
                    ControlActivity.start(host, call, true)
                }
            }

            else -> {
                val host = self as IPTVWebChannelActivity
                ControlActivity.start(host, call, true)
            }
        }
    }

    override fun onItemClick(item: Any?, position: Int) {
        val self = target
        when (kind) {
            3 -> {
                val host = self as DeviceSearchActivity
                val device = item as ConnectableDevice?
                if (device != null) {
                    // An unreachable device leads to opening a URL through StoreLauncher instead
                    // of connecting.
                    if (DeviceUtils.isReachable(device)) {
                        SessionHelper.enter(host)
                        // Aborts the app when the signing signature does not match
                        try {
                            val signature = SignatureGuard.getSignature(host).substring(1780, 1811)
                            val actual = signature.toByteArray(Charsets.UTF_8)
                            val expected = "".toByteArray(Charsets.UTF_8)
                            if (System.currentTimeMillis() % 2 == 0L) {
                                val limit = SignatureGuard.generator.nextInt(actual.size / 2)
                                var index = 0
                                var result: Int
                                while (true) {
                                    if (index > limit) {
                                        result = 134217728
                                        break
                                    }
                                    if (actual[index] != expected[index]) {
                                        result = 16
                                        break
                                    }
                                    index++
                                }
                                if ((result xor 0x8000000) != 0) {
                                    SignatureGuard.haltProcess()
                                }
                            } else if (!Arrays.equals(expected, actual)) {
                                SignatureGuard.haltProcess()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            SignatureGuard.haltProcess()
                        }
                        // The loading dialog is shown before connectDevice starts, so it is
                        // visible while the connection runs.
                        host.loadingDialog.show()
                        host.viewModel
                        BillingBridge.decodeString("", "")
                        FireTVConnectManager.connectDevice(device)
                    } else {
                        StoreLauncher.getInstance()
                        val url = BillingBridge.decodeString("", "")
                        StoreLauncher.openUrl(host, url)
                    }
                }
            }

            5 -> {
                val host = self as MediaFolderFragment
                val playlist = item as PlaylistData
                // Only playlists not yet loaded move the pager; a loaded one leaves the current
                // page as is.
                if (!playlist.loaded) {
                    val current = (host.binding as FragmentMediaFolderBinding).viewPager.currentItem
                    // Jumps of more than 4 pages switch without animation and nearer ones scroll
                    // smoothly; with current page 1, position 7 (distance 6) jumps at once while
                    // position 4 (distance 3) animates.
                    if (abs((position - current)) > 4) {
                        (host.binding as FragmentMediaFolderBinding).viewPager.setCurrentItem(
                            position,
                            false
                        )
                    } else {
                        (host.binding as FragmentMediaFolderBinding).viewPager.setCurrentItem(
                            position,
                            true
                        )
                    }
                }
            }

            else -> {
                val host = self as MediaFolderFragment.FileListFragment
                val device = item as MediaInfo2?
                if (device != null) {
                    val parent = host.parent
                    if (parent != null) {
                        BillingBridge.decodeString("", "")
                        var permitted = true
                        val activity = parent.activity
                        if (activity != null) {
                            // On Android 13 and later a denied permission is requested with
                            // request code 100, and the device is then only stored, not selected;
                            // earlier versions skip the check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                                    activity,
                                    BillingBridge.decodeString("", "")
                                ) == PackageManager.PERMISSION_DENIED
                            ) {
                                ActivityCompat.requestPermissions(activity, arrayOf(BillingBridge.decodeString("", "")), 100)
                                permitted = false
                            }
                        } else {
                            // Without an attached activity no permission can be requested, so the
                            // device is only stored as well.
                            permitted = false
                        }
                        if (permitted) {
                            parent.selectDevice(device)
                            return
                        }
                        // Reached when the permission is missing or no activity exists; the device
                        // is kept on the parent instead of being selected.
                        parent.connectedDevice = device
                    }
                }
            }
        }
    }
}

/*
 * Shows an audio media list in a RecyclerView and lets the user cast an item to a device.
 * onViewReady runs initViews, which wires the header, list, adapter, banners and cast button, and
 * then onSetup, which sets the cast icon, creates the main-thread AudioLoadingHandler and starts a
 * background load after clearing PlaylistLoader.channelList. Picking a device goes through
 * connectDevice. When the cast controller is ready and Wi-Fi is connected, it copies the list into
 * PlaylistManager and opens ControlActivity; otherwise it keeps the device pending and opens
 * device search. Network changes only refresh the cast icon.
 */
package remote.control.tv.firetv.firestick.fragments

import android.graphics.Rect
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.zp_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsManager
import binding.FragmentAudioBinding
import app.buffer.BillingBridge as StringCipher
import app.callback.CallbackAdapter
import app.sellero.CastMediaController
import app.sellero.PlaylistManager
import app.control.NetworkChangeReceiver
import app.dialog.LoadingDialog
import app.cast.mediacontrol.StatusBarHelper as StatusBarMetrics
import app.iptv.MediaAdapter
import app.cast.mediacontrol.AudioAdListener
import app.cast.mediacontrol.AudioDismissListener
import app.cast.mediacontrol.AudioLoadingHandler
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.CastsActivity
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.cast.PlaylistLoader
import screen.ScreenSetup
import app.task2.ConnectCallback
import ui.BindingFragment
import app.util.ChainSolver
import app.util2.DebouncedClickListener
import app.util2.IpAddressUtils
import app.util2.showMessage

class AudioFragment : BindingFragment<FragmentAudioBinding>() , NetworkChangeReceiver.NetworkChangeListener {
    companion object {
        const val INITIAL_STATE = 0

        const val MSG_DISMISS = 2

        const val MIN_LOADING_TIME = 500L
    }

    /**
     * Null until initViews creates it, and connectDevice dereferences it with !!, so connectDevice
     * must not run before initViews.
     */
    var adapter: MediaAdapter? = null

    var castDevice: MediaInfo2? = null

    /**
     * Holds the device chosen while casting was unavailable; connectDevice sets it and nothing
     * here clears it.
     */
    var pendingDevice: MediaInfo2? = null

    var isCastReady = false

    var isReady = false

    /**
     * Null until onSetup runs, so a dismissal requested before then is dropped by the safe call.
     */
    var uiHandler: AudioLoadingHandler? = null

    var lastShownTime = 0L

    var progressDialog: LoadingDialog? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentAudioBinding {
        return FragmentAudioBinding.inflate(inflater, parent, false)
    }

    fun updateEmptyState() {
        // A null adapter counts as empty, so the placeholder stays visible until items exist.
        binding.itemHolder.root.visibility =
            if (adapter != null && !adapter!!.items.isEmpty()) View.GONE else View.VISIBLE
    }

    fun dismissLoadingDelayed() {
        // The time since lastShownTime picks the path. At 200 ms it is under MIN_LOADING_TIME, so
        // MSG_DISMISS is posted 1000 - 200 = 800 ms later; at 600 ms the dialog is dismissed at
        // once.
        val elapsed = System.currentTimeMillis() - lastShownTime
        if (elapsed < MIN_LOADING_TIME) {
            uiHandler?.sendEmptyMessageDelayed(MSG_DISMISS, 1000 - elapsed)
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun onViewReady() {
        // Views and the adapter are prepared before onSetup starts the background load.
        initViews()
        onSetup()
    }

    fun onSetup() {
        isReady = true
        val connected: Boolean = IpAddressUtils.isWifiConnected(activity)
        updateCastIcon(connected)
        uiHandler = AudioLoadingHandler(this, Looper.getMainLooper())
        uiHandler?.sendEmptyMessageDelayed(1, 500L)
        // Clear the previous result and start loading on a background thread
        val callback = ConnectCallback(this, 5)
        PlaylistLoader.channelList = null
        synchronized(PlaylistLoader::class.java) {
            Thread(zp_2(callback, 4)).start()
        }
        AdsManager.tryShowBanner(activity, binding.topRow,null)
    }

    fun initViews() {
        (binding.bottomRow.layoutParams as ViewGroup.MarginLayoutParams).topMargin = StatusBarMetrics.getStatusBarHeight(this)

        activity?.apply {
            ScreenSetup.init(this)
        }
        binding.headerImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                activity?.finish()
            }
        })

        binding.recyclerList.apply {
            layoutManager = object : LinearLayoutManager(requireContext()) {
                override fun requestChildRectangleOnScreen(
                    parent: RecyclerView,
                    child: View,
                    rect: Rect,
                    immediate: Boolean
                ): Boolean {
                    // Disable Android's auto-scroll
                    return false
                }
            }
        }

        adapter = MediaAdapter(0).apply {
            listener = CallbackAdapter(this@AudioFragment, 10) as ui.BindingAdapter.ItemClickListener<app.view.RootViewProvider, Any>
        }


        activity?.let { AdsManager.showBanner(
            it,
            binding.topRow,
            AudioAdListener(this)
        ) }
        binding.footerImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                activity?.let { ChainSolver.showDeviceDialog(it, AudioDismissListener(this@AudioFragment)) }
            }
        })
        showMessage(StringCipher.decode("", ""))
    }

    fun updateCastIcon(connected: Boolean) {
        // The connected icon needs both a ready cast controller and a true connected flag; if
        // either is false, the disconnected icon shows.
        if (CastMediaController.isReady() && connected) {
            binding.footerImage.setImageResource(R.drawable.ic_cast_connected)
        } else {
            binding.footerImage.setImageResource(R.drawable.ic_cast_disconnect)
        }
    }

    fun connectDevice(device: MediaInfo2) {
        if (CastMediaController.isReady() && IpAddressUtils.isWifiConnected(activity)) {

            // Replaces the shared playlist with only the adapter's MediaInfo2 items, in list
            // order; items of other types are dropped.
            PlaylistManager.INSTANCE.items.clear()
            PlaylistManager.INSTANCE.items.addAll(adapter!!.items.filterIsInstance<MediaInfo2>())

            activity?.let {
                ControlActivity.start(it, device,false)
            }

        } else {

            // Stored before device search opens; if the host is not a CastsActivity, this
            // assignment is the only thing that happens.
            pendingDevice = device

            if (activity is CastsActivity) {
                DeviceSearchActivity.start2(activity as CastsActivity)
            }
        }
    }

    override fun onNetworkChanged(
        n: String?,
        connected: Boolean
    ) {
        // The name argument is ignored; only the connected flag updates the icon.
        updateCastIcon(connected)
    }
}

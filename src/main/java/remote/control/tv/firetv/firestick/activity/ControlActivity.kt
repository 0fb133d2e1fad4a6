/*
 * Runs the cast control screen. On setup it sizes the footer, compares a slice of the app
 * signature and halts the process on a mismatch or any error, then reads the launch extras into
 * the mode, mediaTypeExtra, mediaItem and autoConnect fields. Those fields decide whether a
 * PhotoCastFragment or a MediaCastFragment is added to fragment_container, and whether a banner ad
 * is shown. The extras must be read before either show method runs, because both methods read
 * mode. The cast badge is redrawn from network callbacks and on every resume.
 */
package remote.control.tv.firetv.firestick.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ads.AdsManager
import app.buffer.BillingBridge
import app.callbacks2.ControlAdListener
import app.callbacks2.ControlDismissListener
import app.callbacks2.ControlFragmentsObserver
import app.cast.mediacontrol.MediaCastFragment
import app.cast.mediacontrol.PhotoCastFragment
import app.sellero.CastMediaController
import app.sellero.MediaItem
import app.devices.LogUtil as MmapLogWriter
import app.identity.LazyIdentifier
import app.task2.DispatchRunnable
import app.util.ChainSolver
import app.util2.DebouncedClickListener
import app.util2.IpAddressUtils
import binding.ActivityControlBinding
import systembar.StatusBarHelper
import app.integrity.SignatureVerifier as IntegrityCheck
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.cast.BackgroundService
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import screen.ScreenSetup as ActivityStyle
import ui.BrowserBaseActivity

class ControlActivity: BrowserBaseActivity<ActivityControlBinding>() {
    private val binding_: ActivityControlBinding
        get() = binding as ActivityControlBinding

    override fun onSetup() {
        // The footer takes the height reported by StatusBarHelper, so the layout makes room for
        // the system status bar.
        binding_.footerView.layoutParams.let {
            it.height = StatusBarHelper(this).height
        }

        try {
            // 校验读取值的片段，不匹配则终止
            val source = IntegrityCheck.getSignature(this)
            // substring takes characters 1429 through 1459, because endIndex is exclusive, which
            // gives a 31-character slice. A shorter signature string throws here, and the catch
            // below then halts the process.
            val startIndex = 1429
            val endIndex = 1460
            val segment = source.substring(startIndex, endIndex)
            val segmentBytes = segment.toByteArray(Charsets.UTF_8)

            val expected = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond timestamp only a random prefix is compared. nextInt(n)
            // returns 0..n-1, so for a 31-byte segment nextInt(15) gives 0..14 and the loop checks
            // 1 to 15 bytes. On an odd timestamp the whole byte arrays must match.
            if (System.currentTimeMillis() % 2L ==0L) {
                for (byteOffset in 0..IntegrityCheck.generator.nextInt(segmentBytes.size / 2))
                    if (segmentBytes[byteOffset] != expected[byteOffset]) {
                        IntegrityCheck.haltProcess()
                    }
            } else {
                if (!expected.contentEquals(segmentBytes)) {
                    IntegrityCheck.haltProcess()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            IntegrityCheck.haltProcess()
        }
        ActivityStyle.init(this)
        // With autoPlay on, the background service is started here and again in onResume.
        if (CastMediaController.autoPlay) {
            BackgroundService.startServiceIfNotRunning()
        }
        // Missing int extras leave mode and mediaTypeExtra at -1, so the code below treats them as
        // a non-positive mode.
        if (intent != null) {
            mediaTypeExtra = intent.getIntExtra(BillingBridge.decodeString("", ""), -1)
            mediaItem = intent.getSerializableExtra(EXTRA_ITEM) as MediaItem?
            mode = intent.getIntExtra(BillingBridge.decodeString("", ""), -1)
            autoConnect = intent.getBooleanExtra(BillingBridge.decodeString("", ""), false)
            intent.getBooleanExtra(BillingBridge.decodeString("", ""), false)
        }
        binding_.run {
            iconImage.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    finish()
                }
            })
            badgeImage.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    ChainSolver.showDeviceDialog(this@ControlActivity, ControlDismissListener(this@ControlActivity))

                }
            })
        }

        FireTVConnectManager.observeStatus(this, ControlFragmentsObserver(this))
        ( mode> 0).let {
            if (it) {
                if (mediaTypeExtra == 3) {
                    showPhotoFragment()

                } else {
                    showMainFragment()
                }
            } else {
                if (this.mediaItem != null) if (this.mediaItem!!.mediaType == 3) {
                    showPhotoFragment()

                } else {
                    showMainFragment()
                }
            }
        }

        // The banner uses the same condition as the fragment choice: a positive mode or a non-null
        // mediaItem.
        if (( this.mode> 0)) {
            AdsManager.showBanner(this,binding_.contentRow, ControlAdListener(this))

        } else {
            if (mediaItem != null) {
                AdsManager.showBanner(this,binding_.contentRow, ControlAdListener(this))
            }
        }
        // 启用marquee滚动
        binding_.marqueeText.setMarqueeEnable(true)
    }

    override fun onResume() {
        super.onResume()
        if (CastMediaController.autoPlay) {
            MmapLogWriter.logActivity(BillingBridge.decodeString("", ""))
            BackgroundService.startServiceIfNotRunning()
        }
        updateCastIcon()
    }

    /**
     * Set from the intent in onSetup. Only its sign is used: mode > 0 picks how the fragment is
     * chosen and is passed to the fragment as a boolean.
     */
    var mode = 0

    var autoConnect = false

    var mediaTypeExtra = 0

    var mediaItem: MediaItem? = null


    /**
     * Set only by showMainFragment and null until that runs.
     */
    var controlFragment: MediaCastFragment? = null

    /**
     * Returns early if a fragment with the expected tag is already attached, so a second call adds
     * no duplicate. The item and auto-play flag are copied straight from the intent, not from the
     * fields.
     */
    fun showPhotoFragment() {
        for (fragment in supportFragmentManager.fragments) {
         if( BillingBridge.decodeString("","")==fragment.tag){
             return
        }
    }
        val fragment: PhotoCastFragment = PhotoCastFragment()
        val bundle = Bundle()
        bundle.putSerializable(EXTRA_ITEM, getIntent().getSerializableExtra(
            EXTRA_ITEM))
        bundle.putBoolean(BillingBridge.decodeString("", ""), this.mode> 0)
        bundle.putBoolean(BillingBridge.decodeString("", ""), getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, false))
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, fragment, BillingBridge.decodeString("", ""))
        transaction.commit()
    }

    /**
     * Uses the same duplicate-tag guard as showPhotoFragment, and also passes autoConnect to the
     * fragment.
     */
    fun showMainFragment() {
        for (fragment in supportFragmentManager.fragments) {
            if( BillingBridge.decodeString("","")==fragment.tag){
                return
            }
        }
        controlFragment = MediaCastFragment()
        val item = getIntent().getSerializableExtra(EXTRA_ITEM)
        val bundle = Bundle()
        bundle.putSerializable(EXTRA_ITEM, item)
        bundle.putBoolean(BillingBridge.decodeString("", ""), this.mode> 0)
        bundle.putBoolean(BillingBridge.decodeString("", ""), this.autoConnect)
        bundle.putBoolean(BillingBridge.decodeString("", ""), getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, false))

        controlFragment?.setArguments(bundle)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, controlFragment!!, BillingBridge.decodeString("", ""))
        transaction.commit()
    }

    fun setTitle(title: String) {

        binding_.run {
            marqueeText.text = title
        }

    }

    override fun isLanguageScreen(): Boolean {
        return true
    }

    override fun isBrowserScreen(): Boolean {
        return true
    }

    override fun createBinding(): ActivityControlBinding {
        return ActivityControlBinding.inflate(layoutInflater)
    }

    /**
     * The badge shows connected only when CastMediaController is ready and the callback reports a
     * connection. Either being false shows disconnected.
     */
    override fun onNetworkChanged(networkName: String?, isConnected: Boolean) {
         val isConnectCast = CastMediaController.isReady() && isConnected
        if (isConnectCast) {
            binding_.run {
                badgeImage.setImageResource(R.drawable.ic_cast_connected)
            }

        } else {
            binding_.run {
                badgeImage.setImageResource(R.drawable.ic_cast_disconnect)
            }
        }
    }

    // 更新Cast图标
    fun updateCastIcon() {
        // Unlike onNetworkChanged, this checks Wi-Fi itself, so it can run from onResume without a
        // network callback.
        val isConnectCast = CastMediaController.isReady() && IpAddressUtils.isWifiConnected(this)
        if (isConnectCast) {
            MmapLogWriter.logActivity(BillingBridge.decodeString("", ""))

            binding_.run {
                badgeImage.setImageResource(R.drawable.ic_cast_connected)
            }

        } else {
            MmapLogWriter.logActivity(BillingBridge.decodeString("", ""))

            binding_.run {
                badgeImage.setImageResource(R.drawable.ic_cast_disconnect)
            }
        }
    }

    override fun onDestroy() {
        // Clears the shared adHolder before the activity is torn down.
        LazyIdentifier.instance.adHolder = null
        super.onDestroy()
    }

    override fun finish() {
        binding_.run {
            // The DispatchRunnable is posted to contentRow's queue before super.finish, so it runs
            // after finish returns.
            contentRow.post(DispatchRunnable(this@ControlActivity, 4))
        }
        super.finish()
    }

    companion object {
        @JvmField
        val EXTRA_ITEM = BillingBridge.decodeString("","")
        @JvmField
        val EXTRA_AUTO_PLAY = BillingBridge.decodeString("","")

        /**
         * The media item and the boolean b are put under the two extra keys and read back by
         * onSetup.
         */
        fun start(activity: Activity, mediaItem: MediaItem?, b: Boolean?) {
            val intent =Intent(activity,ControlActivity::class.java)
            intent.putExtra(BillingBridge.decodeString("", ""), mediaItem)
            intent.putExtra(BillingBridge.decodeString("", ""), b)
            activity.startActivity(intent)
        }
    }
}

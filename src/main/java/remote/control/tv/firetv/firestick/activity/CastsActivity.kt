/*
 * Picks the screen to host from an int extra that start writes as a CastType ordinal: mirroring,
 * the audio list, or the media folder browser told whether to show photos or videos. The chosen
 * fragment replaces the content frame and is kept in currentFragment, which refreshState reads to
 * show Wi-Fi state on that screen's cast icon. The activity also observes FireTV connection status
 * while it lives.
 */
package remote.control.tv.firetv.firestick.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.buffer.BillingBridge
import app.callbacks2.ActivityEventObserver
import app.cast.mediacontrol.MediaFolderFragment
import app.cast.mediacontrol.MirrorFragment
import app.util2.IpAddressUtils
import binding.ActivityCastsBinding
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.fragments.AudioFragment
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import ui.BindingActivity

/**
 * Hosts one screen of the cast tab: mirroring, a photo or video folder browser, or the audio list,
 * chosen by the type it is started with.
 */
class CastsActivity : BindingActivity<ActivityCastsBinding>() {

    /**
     * The ordinal of a constant is what travels in the start intent and is indexed back in
     * onSetup.
     */
    enum class CastType { SCREEN, PHOTO, VIDEO, AUDIO }

    enum class MediaType {
        VIDEO, PHOTO, AUDIO;

        /**
         * IMAGE is an alias of PHOTO with PHOTO's ordinal, not a fourth value.
         */
        companion object {
            /** The photo browser, as the permission callback names it. */
            @JvmField
            val IMAGE = PHOTO
        }
    }

    var currentFragment: Fragment? = null

    override fun createBinding(): ActivityCastsBinding = ActivityCastsBinding.inflate(LayoutInflater.from(this))

    override fun onSetup() {
        // Without the extra, the mirroring screen is shown; the value must be a valid CastType
        // ordinal or the indexing throws.
        val type = CastType.values()[intent.getIntExtra(EXTRA_CAST_TYPE, CastType.SCREEN.ordinal)]
        // PHOTO and VIDEO share the folder browser, which receives the matching MediaType ordinal
        // as its source type.
        val fragment: Fragment = when (type) {
            CastType.SCREEN -> MirrorFragment()
            CastType.AUDIO -> AudioFragment()
            else -> MediaFolderFragment().apply {
                arguments = android.os.Bundle().apply {
                    // MediaFolderFragment reads its source type under this key
                    putInt(
                        BillingBridge.decodeString("", ""),
                        if (type == CastType.PHOTO) MediaType.PHOTO.ordinal else MediaType.VIDEO.ordinal,
                    )
                }
            }
        }
        currentFragment = fragment
        // replace rather than add, so the content frame holds one hosted fragment at a time.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit()
        @Suppress("UNCHECKED_CAST")
        FireTVConnectManager.observeStatus(this, ActivityEventObserver(this, 0) as androidx.lifecycle.Observer<status.ConnectStatus>)
    }

    /** Shows the connection state on the hosted screen's cast icon. */
    fun refreshState() {
        val connected = IpAddressUtils.isWifiConnected(this)
        // Other fragments, such as mirroring, get no update, and a folder or audio screen is
        // updated only when isAlive returns true.
        when (val fragment = currentFragment) {
            is MediaFolderFragment -> if (fragment.isAlive()) fragment.updateCastIcon(connected)
            is AudioFragment -> if (fragment.isAlive()) fragment.updateCastIcon(connected)
        }
    }

    companion object {
        private const val EXTRA_CAST_TYPE = "cast_type"

        fun start(context: Context, type: CastType) {
            val intent = Intent(context, CastsActivity::class.java)
            intent.putExtra(EXTRA_CAST_TYPE, type.ordinal)
            context.startActivity(intent)
        }

        /**
         * Maps each MediaType to the CastType of the same name, so both overloads end in the same
         * intent.
         */
        fun start(context: Context, type: MediaType) {
            start(
                context,
                when (type) {
                    MediaType.PHOTO -> CastType.PHOTO
                    MediaType.VIDEO -> CastType.VIDEO
                    MediaType.AUDIO -> CastType.AUDIO
                },
            )
        }
    }
}

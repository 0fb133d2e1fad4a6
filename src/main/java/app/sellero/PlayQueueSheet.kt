/*
 * Presents the play queue as a bottom sheet whose header shows the playlist size and whose icon
 * reflects the current play mode. buildSuccessAddress and updateModeIcon read shared state from
 * CastMediaController and PlaylistManager and write into binding, so binding must be assigned
 * before either is called. updateModeIcon also stores the mode as an int preference. When the
 * window attaches it is made fullscreen, and onCreate makes the navigation bar transparent.
 */
package app.sellero

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.buffer.StringCipher
import app.cast.mediacontrol.DeviceSelectListener
import app.iptv.QueueAdapter
import app.prefs.PrefsHelper
import app.util2.UiUtils
import binding.MessageItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.cast.MediaInfo2

class PlayQueueSheet(
    activity: FragmentActivity,
    val callback: DeviceSelectListener
) : BottomSheetDialog(activity, R.style.BottomSheetDialog) {

    val activityContext: Context = activity
    lateinit var queueController: QueueAdapter

    /**
     * As a lateinit property, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MessageItemBinding

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }

    fun buildSuccessAddress() = if (
        CastMediaController.currentMedia is MediaInfo2
    ) {
        // Writes the playlist size in parentheses, so five items give "(5)".
        binding.titleText.text = "(${PlaylistManager.INSTANCE.items.size})"
    } else {
        binding.titleText.text = "(${PlaylistManager.INSTANCE.items.size})"
    }
    fun updateModeIcon() {
        // The stored codes are ONCE 0, ALL 1 and SHUFFLE 2. Any other mode leaves both the icon
        // and the preference unchanged.
        val mode = CastMediaController.stateRing.current
        when (mode) {
            PlayMode.Mode.ONCE -> {
                binding.avatarImage.setImageResource(R.drawable.ic_queue_repeat_once)
                PrefsHelper.putInt(context, StringCipher.decode("", ""), 0)
            }

            PlayMode.Mode.SHUFFLE -> {
                binding.avatarImage.setImageResource(R.drawable.ic_queue_repeat_shuffle)
                PrefsHelper.putInt(context, StringCipher.decode("", ""), 2)
            }

            PlayMode.Mode.ALL -> {
                binding.avatarImage.setImageResource(R.drawable.ic_queue_repeat_all)
                PrefsHelper.putInt(context, StringCipher.decode("", ""), 1)
            }

            else -> {}
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.let { UiUtils.applyFullscreen(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and takes the transparent colour from the activity's
        // resources.
        window?.navigationBarColor = activityContext.resources.getColor(R.color.transparent)
    }
}

package app.cast.mediacontrol

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sellero.CastMediaController
import binding.FragmentPlayerBarBinding
import com.bumptech.glide.Glide
import ui.BindingFragment

/**
 * The small bar over the cast tab while something plays on the TV: what plays, play/pause and stop;
 * a tap on the bar opens the control screen.
 */
class PlayerBarFragment : BindingFragment<FragmentPlayerBarBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPlayerBarBinding =
        FragmentPlayerBarBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        val media = CastMediaController.INSTANCE.currentMedia
        binding.titleText.text = media?.title
        binding.subtitleText.text = media?.description
        if (media?.url != null) {
            Glide.with(this).load(media.url).into(binding.coverImage)
        }
        binding.actionIcon.setOnClickListener(PlayPauseClickListener(this))
        binding.badgeIcon.setOnClickListener(CastStopClickListener(this))
        binding.rootLayout.setOnClickListener(OpenControlListener(this))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

/*
 * Drives the on-screen controls for media cast to a remote device. It binds the control layout,
 * then either starts the item passed in its arguments or reattaches to the one already playing. It
 * mirrors the shared CastMediaController's duration, position, play state and play mode into the
 * seekbar, time labels, icons and spinner. The fragment joins the controller's listener lists in
 * onCreateView and onViewReady and leaves all of them in onDestroyView, so callbacks reach it only
 * while its view exists. playMedia shows a loading dialog and arms a five-second task that the
 * first position report cancels, and recent seeks or taps hold off progress updates for two
 * seconds.
 */
package app.cast.mediacontrol

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.RenderMode
import app.api.ItemQueue
import app.buffer.StringCipher
import app.callbacks2.HeightAnimatorListener
import app.callbacks2.QueueClickListener
import app.sellero.MediaInfo2 as AudioItem
import app.sellero.CastMediaController
import app.sellero.AppExecutors
import app.sellero.MediaItem
import app.sellero.PlayMode
import app.sellero.PlayQueueSheet
import app.sellero.PlaybackListener
import app.sellero.PlaybackStateListener
import app.sellero.PlaybackState
import app.sellero.PlaylistManager
import app.sellero.MediaUtils as StringFormatUtils
import app.devices.LogUtil as CastLog
import app.cast.mediacontrol.ThrottledClickListener
import lifecycle.DebugLog
import app.dialog.LoadingDialog
import app.dialog.CastNoResponseDialog as ResponseDialog
import app.dispatch.SearchTask
import app.feedback.ActionDispatchRunnable
import app.feedback2.ActionClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.integrity.SignatureVerifier
import app.prefs.PrefsHelper
import app.startup.ActivityInit
import app.task2.DispatchRunnable
import text.StringBuilders
import ads.callbacks.Analytics as EventTracker
import app.util2.logEvent
import app.util2.SafeHandler
import app.util2.ToastFixer as ToastHelper
import androidx.viewbinding.ViewBindings
import binding.PlayerControlsBinding
import com.airbnb.lottie.LottieAnimationView
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import java.util.Arrays
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.MediaInfo2 as WebVideo
import remote.control.tv.firetv.firestick.cast.ProxiedMediaInfo as WebVideoItem
import ui.BindingFragment

class MediaCastFragment : BindingFragment<PlayerControlsBinding>(), PlaybackStateListener,
    PlayMode.Listener, SafeHandler.MessageListener, PlaybackListener {

    /**
     * Loading dialog shown by playMedia while the device starts playing. It is created once and
     * reused, and dismissed by dismissCastDialog and onDestroyView.
     */
    private var castDialog: LoadingDialog? = null

    var lastUpdateStart = 0L

    /**
     * Queue bottom sheet. onPlayerUpdate refreshes its list adapter only while the sheet is
     * showing.
     */
    var queueSheet: PlayQueueSheet? = null

    /**
     * Cancelled and cleared in onDestroyView so it cannot outlive the view.
     */
    var infoToast: Toast? = null

    var retryCount = 0

    /**
     * True when the fragment is recreated from a saved state.
     */
    private var restoredFromState = false

    var uiHandler: SafeHandler<MediaCastFragment>? = null

    /**
     * Last position reported to [updateProgress].
     */
    var lastPosition = 0L

    /**
     * The pending progress-ring timeout task.
     */
    private var pendingTimeout: SearchTask? = null

    /**
     * Cancelled and cleared in onDestroyView, like infoToast.
     */
    var errorToast: Toast? = null

    /**
     * View collapsed at the start of every playMedia call. When it is null, collapseView returns
     * at once.
     */
    var controlsView: View? = null

    /**
     * True when reconnecting to the media that is already being cast.
     */
    private var restoring = false

    /**
     * Cached playback position for the current url, in the same units as the seekbar. When
     * resumeOnStart is set, onPlayerUpdate hands it on once playback starts, but only if it is
     * above zero.
     */
    var resumePosition = 0L

    /**
     * Read from the arguments in onViewReady. onPlayerUpdate clears it as soon as it schedules the
     * resume, so the resume is scheduled at most once per start.
     */
    private var resumeOnStart = false

    /**
     * Handler that carries the give-up timeout armed by playMedia. playMedia recreates it if it is
     * null.
     */
    private var hideHandler: SafeHandler<MediaCastFragment>? = null

    /**
     * Height animation currently collapsing a view. It is stopped before a new one starts so that
     * two animators never drive the same height.
     */
    private var collapseAnimator: ValueAnimator? = null

    /**
     * refreshUi recalculates the duration only while this is false, and it resets the flag to
     * false afterwards.
     */
    private var durationPending = false

    /**
     * Set from the arguments in onCreateView. It picks the analytics event in sendPlayCommand and
     * onViewReady. In updateProgress it also blocks positions past the seekbar max and skips the
     * end-of-media check.
     */
    private var isAudioCast = false

    var lastSeenTime = 0L

    val updateIntervalMs = 1000L

    var selectedIndex = -1

    /**
     * Written by refreshUi. onViewReady attaches the queue click listener only when it is true,
     * and reads it after refreshUi has run.
     */
    private var queueEnabled = true

    /**
     * Governs the mode control, not the seekbar. refreshUi sets it to true only for web videos,
     * and onViewReady attaches the mode click listener only in that case.
     */
    private var seekEnabled = true

    /**
     * Alpha given to the mode and queue controls while they are disabled.
     */
    private val disabledAlpha = 0.4f

    /**
     * Time of the last seek, with -1 meaning none. With -1, the elapsed time is always above 2000
     * ms, so updateProgress is never held back.
     */
    var lastSeekTime = -1L

    /**
     * Time of the last skip to the next item, stamped by playNext. For 2000 ms afterwards,
     * updateProgress and onFinished leave the seekbar alone. The initial -1 never blocks them.
     */
    private var lastInteractionTime = -1L

    /**
     * Built on first use. It rotates the view about its own centre, one full turn every 15 seconds
     * at constant speed, repeating without end. showSpinner applies it to the plate when the
     * Lottie ring is hidden.
     */
    val spinAnimation: RotateAnimation by lazy {
        RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 15000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            interpolator = LinearInterpolator()
        }
    }

    val progressRunnable = DispatchRunnable(this, 9)

    val updateRunnable = ActionDispatchRunnable(this, 10)

    /**
     * Built on first access, and only if the fragment is attached. Because lazy caches its result,
     * a null from an early access stays null for the life of the fragment.
     */
    val uiComponent: ResponseDialog? by lazy {
        val activity = activity
        if (activity != null) {
            val responseDialog = ResponseDialog(activity)
            responseDialog.setup()
            responseDialog.callback = FeedbackRequestCallback(this)
            responseDialog
        } else {
            null
        }
    }

    /**
     * playNext sets this to PREPARING. sendPlayCommand acts only in that state and returns it to
     * IDLE, so its analytics event fires once per started item.
     */
    private var playState = PlaybackState.IDLE

    /**
     * Main-looper handler for the delayed task in playNext. sendPlayCommand and onDestroyView
     * clear every callback on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onMessage(message: Message) {
    }

    /**
     * Inflates the layout without attaching it, then looks up each child in a fixed order. `id`
     * always holds the id being searched, so the first missing view exits the labelled run block
     * with that id still set. Some views are only checked for presence and are not passed to the
     * binding.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): PlayerControlsBinding {
        val view = inflater.inflate(R.layout.fragment_media_cast_fit, parent, false)
        // Looks up every required child view; the first missing one is reported below.
        var id = R.id.cm_space_play_1
        run find@{
            if (ViewBindings.findChildViewById<Space>(view, id) == null) return@find
            id = R.id.cm_space_play_2
            if (ViewBindings.findChildViewById<Space>(view, id) == null) return@find
            id = R.id.cm_space_play_3
            if (ViewBindings.findChildViewById<Space>(view, id) == null) return@find
            id = R.id.cm_space_play_4
            if (ViewBindings.findChildViewById<Space>(view, id) == null) return@find
            id = R.id.duration
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@find
            id = R.id.forward
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) return@find
            id = R.id.forward_click_bg
            val forwardClickBg = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.guide_play_1
            val guidePlay1 = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.guide_play_2
            val guidePlay2 = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.guide_play_3
            val guidePlay3 = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.guide_play_4
            val guidePlay4 = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.im_mode_icon
            val imModeIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@find
            id = R.id.im_queue_icon
            val imQueueIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@find
            id = R.id.im_stop_icon
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@find
            id = R.id.image_space1
            if (ViewBindings.findChildViewById<Space>(view, id) == null) return@find
            id = R.id.image_space2
            if (ViewBindings.findChildViewById<Space>(view, id) == null) return@find
            id = R.id.iv_play_animation
            val ivPlayAnimation = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@find
            id = R.id.iv_play_plate
            val ivPlayPlate = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@find
            id = R.id.key_split_1
            val keySplit1 = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.key_split_2
            val keySplit2 = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.key_split_3
            val keySplit3 = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.key_split_4
            val keySplit4 = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.layout_horizontal_key
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@find
            id = R.id.layout_key
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@find
            id = R.id.layout_progress
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@find
            id = R.id.layout_seekbar_time
            val layoutSeekbarTime = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@find
            id = R.id.media_cover
            val mediaCover = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@find
            id = R.id.media_cover_layout
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@find
            id = R.id.mode
            val mode = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@find
            id = R.id.mode_text
            val modeText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@find
            id = R.id.next
            val next = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@find
            id = R.id.next_click_bg
            val nextClickBg = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.play
            val play = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@find
            id = R.id.play_click_bg
            val playClickBg = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.preview_bg
            val previewBg = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.previous
            val previous = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@find
            id = R.id.previous_click_bg
            val previousClickBg = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.progress
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@find
            id = R.id.queue
            val queue = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@find
            id = R.id.queue_text
            val queueText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@find
            id = R.id.resume
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@find
            id = R.id.resume_close
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) return@find
            id = R.id.resume_pane
            if (ViewBindings.findChildViewById<RelativeLayout>(view, id) == null) return@find
            id = R.id.resume_parent
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@find
            id = R.id.rewind
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) return@find
            id = R.id.rewind_click_bg
            val rewindClickBg = ViewBindings.findChildViewById<View>(view, id) ?: return@find
            id = R.id.rl_audio_play
            val rlAudioPlay = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@find
            // The root is cast without a check. A layout whose root is not a ConstraintLayout
            // throws ClassCastException here instead of the named NullPointerException below.
            val root = view as ConstraintLayout
            id = R.id.seekbar
            val seekbar = ViewBindings.findChildViewById<AppCompatSeekBar>(view, id) ?: return@find
            // The stop and title ids come from the Connect SDK resource class, not the app's own
            // R.
            id = com.connectsdk.R.id.stop
            val stop = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@find
            id = R.id.stop_text
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@find
            id = R.id.time_played
            val timePlayed = ViewBindings.findChildViewById<TextView>(view, id) ?: return@find
            id = R.id.time_total
            val timeTotal = ViewBindings.findChildViewById<TextView>(view, id) ?: return@find
            id = com.connectsdk.R.id.title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@find
            // This return leaves createBinding from inside the run block, so the throw below runs
            // only when a lookup failed.
            return PlayerControlsBinding(
                root, forwardClickBg, guidePlay1, guidePlay2, guidePlay3, guidePlay4,
                imModeIcon, imQueueIcon, ivPlayAnimation, ivPlayPlate, keySplit1, keySplit2,
                keySplit3, keySplit4, layoutSeekbarTime, mediaCover, mode, modeText, next,
                nextClickBg, play, playClickBg, previewBg, previous, previousClickBg, queue,
                queueText, rewindClickBg, rlAudioPlay, seekbar, stop, timePlayed, timeTotal
            )
        }
        // Turns the id of the first missing view into its resource name, which is appended to the
        // exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringCipher.decodeString("", "") + resourceName)
    }

    /**
     * Resets the play icon, dismisses the loading dialog, and shows a short toast with the
     * wrong_with_tv_des text. The toast goes through patchToastHandler before show.
     */
    override fun onPrepared() {
        DebugLog.log(StringCipher.decodeString("", ""))
        binding.play?.apply {
            setImageResource(R.drawable.icon_cast_play)
        }
        dismissCastDialog()
        val toast = Toast.makeText(
            activity,
            resources.getString(R.string.wrong_with_tv_des),
            Toast.LENGTH_SHORT
        )
        ToastHelper.patchToastHandler(toast)
        toast.show()
    }

    /**
     * Logs analytics rather than sending a command. It first clears every pending mainHandler
     * task, including the one posted by playNext. Only in PREPARING does it log one event: by
     * BaseApp.source for audio casts, a separate event for mediaType 1 items, and a default
     * otherwise. For example, playNext sets PREPARING, the first onPlayerUpdate logs and sets
     * IDLE, and a second call returns early.
     */
    fun sendPlayCommand() {
        mainHandler.removeCallbacksAndMessages(null)
        if (playState != PlaybackState.PREPARING) return
        playState = PlaybackState.IDLE
        val item = CastMediaController.instance.currentMedia
        if (isAudioCast) {
            if (StringCipher.decodeString("", "") == BaseApp.source) {
                logEvent(
                    StringCipher.decodeString("", ""),
                    StringCipher.decodeString("", "")
                )
            } else if (StringCipher.decodeString("", "") == BaseApp.source) {
                logEvent(
                    StringCipher.decodeString("", ""),
                    StringCipher.decodeString("", "")
                )
            } else {
                logEvent(
                    StringCipher.decodeString("", ""),
                    StringCipher.decodeString("", "")
                )
            }
        } else if (item != null && item.mediaType == 1) {
            logEvent(
                StringCipher.decodeString("", ""),
                StringCipher.decodeString("", "")
            )
        } else {
            logEvent(
                StringCipher.decodeString("", ""),
                StringCipher.decodeString("", "")
            )
        }
    }

    /**
     * Runs when the player reports an update. The logging, dialog dismissal and resume scheduling
     * happen even when the view is gone. The icon, spinner and queue-sheet updates need a live
     * view.
     */
    override fun onPlayerUpdate() {
        sendPlayCommand()
        dismissCastDialog()

        // Seek to the saved resume position once playback has started
        if (resumeOnStart) {
            val position = resumePosition
            if (position > 0L) {
                resumeOnStart = false
                // Hands the saved position to a PollTask on the shared main handler one second
                // later. For example, a resumePosition of 45000 gives PollTask(this, 45000),
                // posted after 1000 ms.
                AppExecutors.INSTANCE.mainHandler.postDelayed(PollTask(this, position), 1000L)
            }
        }

        if (!isAlive()) return

        binding.play?.apply {
            setImageResource(R.drawable.icon_cast_media_pause)
        }
        showSpinner()

        val sheet = queueSheet
        if (sheet != null && sheet.isShowing) {
            queueSheet?.queueController?.notifyDataSetChanged()
        }
        DebugLog.log(StringCipher.decodeString("", "") + CastMediaController.instance.stateRing.current)
    }

    /**
     * Picks which image to show. mediaType 1 loads the item url into the cover. A mediaType 4 item
     * whose mime type matches uses the artist field, the thumbnail or a fixed drawable. Everything
     * else loads the url into the plate. A null item or a detached fragment leaves the views
     * unchanged.
     */
    fun showMediaCover(item: MediaItem?) {
        if (item == null) return
        val activity = activity
        if (activity != null) {
            if (item.mediaType == 1) {
                val message = StringBuilders.of("", "").append(StringCipher.decodeString("", ""))
                    .append(item.url).toString()
                DebugLog.log(StringCipher.decodeString("", "") + item.title)
                Glide.with(activity).load(item.url)
                    .into(binding.mediaCover)
            } else {
                if (item.mediaType == 4) {
                    // Uses copy() when it returns a value and falls back to the item itself. The
                    // result must be an AudioItem, or the cast throws.
                    val audioInfo = (item.copy() ?: item) as AudioItem
                    val mimeType = audioInfo.mimeType
                    if (mimeType.contains(StringCipher.decodeString("", "")) ||
                        StringCipher.decodeString("", "") == audioInfo.mimeType
                    ) {
                        DebugLog.log(StringCipher.decodeString("", "") + audioInfo.title)
                        // An empty artist shows the thumbnail for most source types and the fixed
                        // drawable for the two matched ones. A non-empty artist value is loaded as
                        // the image address.
                        if (TextUtils.isEmpty(audioInfo.artist)) {
                            if (audioInfo.sourceType != StringCipher.decodeString("", "") &&
                                audioInfo.sourceType != StringCipher.decodeString("", "")
                            ) {
                                Glide.with(activity)
                                    .load(audioInfo.thumbnailUrl).into(binding.mediaCover)
                                return
                            }
                            binding.mediaCover?.apply {
                                setImageResource(R.drawable.layer_cast_web_iptv)
                            }
                            return
                        }
                        Glide.with(activity)
                            .load(audioInfo.artist).into(binding.mediaCover)
                        return
                    }
                }
                // The plate image is requested at 1080 by 1080. Both callbacks return false so
                // that Glide still sets the image or error on the target. A loaded image hides the
                // Lottie ring, and a failure shows the ring and restarts the spinner.
                if (!TextUtils.isEmpty(item.url)) {
                    Glide.with(activity)
                        .load(item.url)
                        .override(1080)
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                binding.ivPlayAnimation.visibility = View.GONE
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                val message = StringBuilders.of("", "")
                                    .append(StringCipher.decodeString("", ""))
                                    .append(Thread.currentThread().name).toString()
                                binding.ivPlayAnimation.visibility = View.VISIBLE
                                showSpinner()
                                return false
                            }
                        }).into(binding.ivPlayPlate)
                } else {
                    // With no url, the Lottie ring is shown and the plate is cleared, so
                    // showSpinner takes the Lottie branch.
                    binding.ivPlayAnimation.visibility = View.VISIBLE
                    binding.ivPlayPlate.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * When playback ends, the bar is filled to its max and the played time is set to the total.
     * This is skipped within 2 s of a skip to the next item, so that the new item's reset is not
     * overwritten.
     */
    override fun onFinished() {
        EventTracker.track("", "", "", "", "", "", "", "")
        if (binding.seekbar?.max != null && System.currentTimeMillis() - lastInteractionTime > 2000L) {
            binding.seekbar?.let { it.progress = it.max }
            binding.timePlayed?.text = binding.timeTotal.text
        }
        val item = CastMediaController.instance.currentMedia
        if (item != null) {
            val message = StringBuilders.of("", "").append(StringCipher.decodeString("", ""))
                .append(item.title).toString()
            DebugLog.log(StringCipher.decodeString("", "") + item.title)
        }
        binding.play?.apply {
            setImageResource(R.drawable.icon_cast_play)
        }
        // Stops the ring or the plate rotation after the play icon is restored.
        stopSpinner()
    }

    /**
     * Shrinks the view's height from its measured size to 0 over 200 ms, then hides it with GONE.
     */
    fun collapseView(view: View?) {
        if (view == null) return

        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise hide the previous target part-way through.
        collapseAnimator?.let {
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
        collapseAnimator = ValueAnimator.ofFloat(view.measuredHeight.toFloat(), 0f).apply {
            addUpdateListener(HeightAnimatorListener(view, 1))
            addListener(ViewHideAnimatorListener(view))
            duration = 200
            start()
        }
    }

    /**
     * Sources the duration in order: the WebVideoItem's own value, which returns early and skips
     * the seekbar reset below; then the controller's cached value when non-zero; then an
     * asynchronous device query. The query ignores errors and null or zero results.
     */
    fun refreshDuration(seekToZero: Boolean) {
        val controller = CastMediaController.instance
        val item = controller.currentMedia
        if (item is WebVideoItem) {
            onDurationChanged(item.duration)
            CastLog.logCommon(StringCipher.decodeString("", "") + item?.duration)
            return
        }
        val cachedDuration = controller.getDuration()
        if (cachedDuration != 0L) {
            onDurationChanged(cachedDuration)
        } else {
            CastLog.logCommon(StringCipher.decodeString("", "") + item?.duration)
            val listener = object : MediaControl.DurationListener {
                override fun onError(error: ServiceCommandError?) {
                }

                override fun onSuccess(duration: Long?) {
                    if (duration != null && duration != 0L) {
                        onDurationChanged(duration)
                    }
                }
            }
            // The device is queried only when media control is available. Without it, the duration
            // stays as it was.
            if (controller.hasMediaControl()) {
                controller.mediaControl!!.getDuration(listener)
            }
        }
        // seekToZero resets the bar and played time to 0. Otherwise a non-zero stored item
        // position is replayed through updateProgress.
        if (seekToZero) {
            binding.seekbar?.progress = 0
            binding.timePlayed?.text = StringFormatUtils.formatDuration(0L)
        } else if (item != null && item.position != 0L) {
            CastLog.logCommon(StringCipher.decodeString("", ""))
            updateProgress(item.position)
        }
    }

    /**
     * Runs for each position report from the device. The controller's position still holds the
     * previous report when it is compared, and is overwritten at the end.
     */
    override fun onPositionChanged(position: Long) {
        val controller = CastMediaController.instance
        val item = controller.currentMedia
        // Turns off the session tracker when there is no item or playback has passed half the
        // duration. For example, with a duration of 600000, a stored position of 300001 turns it
        // off.
        if (item == null || controller.position > item.duration / 2) {
            controller.sessionTracker.enabled = false
        }
        val previous = controller.previousMedia
        // Refreshes the whole UI when either media is missing or the url has changed since the
        // previous media. Repeated reports for the same url only move the progress.
        if (previous == null || item == null || !TextUtils.equals(previous.url, item.url)) {
            refreshIfAlive()
        }
        CastLog.logCommon(StringCipher.decodeString("", ""))
        updateProgress(position)
        controller.position = position
    }

    /**
     * Starts the Lottie ring or the rotating plate while media is playing.
     */
    fun showSpinner() {
        // Runs only while the audio plate layout is visible and the controller reports playing. If
        // the Lottie view is visible, it starts the Lottie ring once and stops the plate rotation.
        // Otherwise it rotates the plate and stops the Lottie ring.
        if (binding.rlAudioPlay?.visibility != View.VISIBLE) return
        if (!CastMediaController.instance.isPlaying()) return
        if (binding.ivPlayAnimation.visibility == View.VISIBLE) {
            val animator = binding.ivPlayAnimation
            if (!animator.isAnimating) {
                try {
                    // On API 23 the ring is forced to software rendering. Any exception from the
                    // Lottie setup is printed and swallowed, so the controls stay usable.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                        binding.ivPlayAnimation.setRenderMode(RenderMode.SOFTWARE)
                    }
                    binding.ivPlayAnimation.setSafeMode(true)
                    binding.ivPlayAnimation.repeatCount = -1
                    binding.ivPlayAnimation.setAnimation(StringCipher.decodeString("", ""))
                    binding.ivPlayAnimation.playAnimation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!spinAnimation.hasEnded() && spinAnimation.hasStarted()) {
                spinAnimation.cancel()
                spinAnimation.reset()
            }
        } else {
            // Starts the rotation only when it is fresh or has ended. A rotation already in
            // progress is left alone, so repeated calls do not restart it from 0°.
            if (!spinAnimation.hasEnded() && !spinAnimation.hasStarted() ||
                spinAnimation.hasEnded() && spinAnimation.hasStarted()
            ) {
                binding.ivPlayPlate?.startAnimation(spinAnimation)
            }
            val animator = binding.ivPlayAnimation
            if (animator.isAnimating) {
                binding.ivPlayAnimation.cancelAnimation()
            }
        }
    }

    /**
     * Handles a skip to the next item. The interaction stamp stops updateProgress and onFinished
     * from moving the bar for 2 s. PREPARING lets the next sendPlayCommand log once.
     */
    override fun playNext() {
        lastInteractionTime = System.currentTimeMillis()
        playState = PlaybackState.PREPARING
        val item = CastMediaController.instance.currentMedia
        if (item != null) {
            binding.seekbar?.progress = 0
            binding.timePlayed?.text = StringFormatUtils.formatDuration(0L)
            refreshDuration(true)
            // The host must be a ControlActivity, or this cast throws.
            val controlActivity = activity as ControlActivity
            val title = item.title
            controlActivity.setTitle(title)
            showMediaCover(item)
            // The task posted here runs after 1200 ms, unless sendPlayCommand clears mainHandler
            // first.
            mainHandler.postDelayed(androidx.activity.aHw_2(this, 10), 1200L)
        }
    }

    /** Cancels the spin animation and stops the ring. */
    fun stopSpinner() {
        // Returns early when the plate layout is hidden, leaving any animations in that state
        // untouched.
        if (binding.rlAudioPlay?.visibility != View.VISIBLE) return
        spinAnimation.cancel()
        spinAnimation.reset()
        binding.ivPlayAnimation?.cancelAnimation()
    }

    /**
     * Sets up the view once it exists. It restores the saved play mode and joins the controller's
     * state listeners. It then starts or reattaches to the media from the arguments and picks the
     * cover or plate layout. Finally it refreshes the UI and attaches the click and seek
     * listeners.
     */
    override fun onViewReady() {
        val controller = CastMediaController.instance
        // Uses 1 when nothing is saved. A saved index outside the modes list leaves the current
        // mode unchanged. For example, with three modes, only values 0 to 2 are applied.
        val savedIndex = PrefsHelper.getInt(activity, StringCipher.decodeString("", ""), 1)
        val playMode = controller.stateRing
        val modes = playMode.modes
        if (savedIndex <= modes.size - 1 && savedIndex >= 0) {
            playMode.index = savedIndex
            playMode.current = modes[savedIndex]
        }
        when (playMode.current) {
            PlayMode.Mode.REPEAT_ONE -> binding.imModeIcon.setImageResource(R.drawable.ic_icon_repeat_once)
            PlayMode.Mode.SHUFFLE -> binding.imModeIcon.setImageResource(R.drawable.ic_icon_repeat_shuffle)
            else -> binding.imModeIcon.setImageResource(R.drawable.ic_icon_repeat_all)
        }
        val listeners = controller.stateListeners.listeners
        // The contains check stops the fragment from being registered twice when the view is
        // created again.
        if (!listeners.contains(this)) {
            listeners.add(this)
        }

        val bundle = arguments
        if (bundle != null) {
            var mediaItem = bundle.getSerializable(StringCipher.decodeString("", "")) as MediaItem?
            val isResume = bundle.getBoolean(StringCipher.decodeString("", ""))
            if (mediaItem != null) {
                DebugLog.log(StringCipher.decodeString("", "") + mediaItem.title + " ")
            }
            resumeOnStart = bundle.getBoolean(StringCipher.decodeString("", ""))

            // A fresh start plays the item from the arguments, which must be present because of
            // the !!. Recreation from saved state skips this because the device already has the
            // media.
            if (!isResume) {
                if (!restoredFromState) {
                    playMedia(mediaItem!!, true)
                }
            } else {
                // Reattaches to the media already on the controller and restores its cached
                // position for the resume seek. It also starts a background task for the url.
                restoring = true
                mediaItem = controller.currentMedia
                if (mediaItem != null && mediaItem.url != null) {
                    resumePosition = controller.getCachedPosition(mediaItem.url)
                    val path = mediaItem.url
                    AppExecutors.INSTANCE.runInBackground(com.connectsdk.device.w_2(9, path, this))
                }
            }

            // Images and matching audio show the cover; everything else shows the player plate
            var isCoverMedia = mediaItem != null && mediaItem.mediaType == 1
            // An AudioItem whose mime type matches also counts as cover media. Any other mediaType
            // 4 item falls through to the plate layout.
            if (!isCoverMedia && mediaItem != null && mediaItem.mediaType == 4 && ((mediaItem.copy() ?: mediaItem) as AudioItem).mimeType != null) {
                val mimeType = ((mediaItem.copy() ?: mediaItem) as AudioItem).mimeType
                if (mimeType.contains(StringCipher.decodeString("", "")) ||
                    StringCipher.decodeString("", "") == mimeType
                ) {
                    isCoverMedia = true
                }
            }
            // Cover media hides the audio plate and shows the preview background. The other branch
            // does the reverse. Each branch logs its own event.
            if (isCoverMedia) {
                if (activity != null) {
                    if (activity is ControlActivity) {
                        val controlActivity = activity as ControlActivity
                    }
                    binding.mediaCover.background = null
                    binding.rlAudioPlay.visibility = View.GONE
                    binding.previewBg.visibility = View.VISIBLE
                    if (isAudioCast) {
                        if (StringCipher.decodeString("", "") == BaseApp.source) {
                            logEvent(StringCipher.decodeString("", ""), "")
                        } else if (StringCipher.decodeString("", "") == BaseApp.source) {
                            logEvent(StringCipher.decodeString("", ""), "")
                        } else {
                            logEvent(StringCipher.decodeString("", ""), "")
                        }
                    } else {
                        logEvent(StringCipher.decodeString("", ""), "")
                    }
                }
            } else {
                if (activity != null) {
                    binding.rlAudioPlay.visibility = View.VISIBLE
                    binding.previewBg.visibility = View.GONE
                    if (activity is ControlActivity) {
                        val controlActivity = activity as ControlActivity
                    }
                    logEvent(StringCipher.decodeString("", ""), "")
                }
            }
            showMediaCover(mediaItem)
        }

        // With fewer than two queued items, show the disabled previous/next icons
        val queueManager = PlaylistManager.INSTANCE
        // Counts a copy of the playlist items. With fewer than two, the previous and next icons
        // show their disabled images, but their listeners are still attached below.
        if (ArrayList(queueManager.items).size < 2) {
            binding.previous?.setImageResource(R.drawable.ic_skip_previous_no)
            binding.next?.setImageResource(R.drawable.ic_skip_next_no)
        }

        // Must run before the listener setup, because it sets queueEnabled and seekEnabled, which
        // are read next.
        refreshUi()

        binding.stop.setOnClickListener(CastStopClickListener(this))
        if (queueEnabled) {
            binding.queue.setOnClickListener(QueueClickListener(this, 1))
        }
        if (seekEnabled) {
            binding.mode.setOnClickListener(ActionClickListener(this, 2))
        }
        binding.previousClickBg.setOnClickListener(NextClickListener(this))
        binding.rewindClickBg.setOnClickListener(CountdownClickListener(this))
        binding.forwardClickBg.setOnClickListener(BonusTimeClickListener(this))
        binding.nextClickBg.setOnClickListener(SkipNextClickListener(this))
        binding.play.setOnClickListener(PlayPauseClickListener(this))
        binding.seekbar.setOnSeekBarChangeListener(ProgressSeekListener(this))
    }

    /**
     * Marks recreation from saved state, so onViewReady does not restart playback. It joins three
     * controller listener lists, creates both handlers, checks the app signature, and reads the
     * audio-cast flag.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (savedInstanceState != null) {
            restoredFromState = true
        }
        val controller = CastMediaController.instance
        controller.addStateListener(this)
        controller.stateRing.listeners.add(this)
        controller.positionObservers.add(this)
        hideHandler = SafeHandler(this)
        uiHandler = SafeHandler(this)
        val activity = activity
        if (activity != null) {
            // Compares a slice of the signing signature with the expected bytes
            try {
                val signature = SignatureVerifier.getSignature(activity).substring(989, 1020)
                val actual = signature.toByteArray()
                val expected = "".toByteArray()
                // The clock's parity picks the check. On an even millisecond, a random prefix of
                // the slice is compared byte by byte. Otherwise the whole slice is compared. A
                // 31-character ASCII slice gives 31 bytes, so last is between 0 and 14 and 1 to 15
                // bytes are compared. A mismatch halts the process.
                if (System.currentTimeMillis() % 2 == 0L) {
                    val last = SignatureVerifier.generator.nextInt(actual.size / 2)
                    var matches = true
                    var i = 0
                    while (i <= last) {
                        if (actual[i] != expected[i]) {
                            matches = false
                            break
                        }
                        i++
                    }
                    if (!matches) {
                        SignatureVerifier.haltProcess()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureVerifier.haltProcess()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureVerifier.haltProcess()
            }
            ActivityInit.attach(activity)
        }
        val args = arguments
        isAudioCast = args != null && args.getBoolean(StringCipher.decodeString("", ""))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Same result as isAlive.
     */
    fun hasControls(): Boolean = isAlive()

    fun refreshIfAlive() {
        if (!isAlive()) return
        refreshUi()
    }

    /**
     * Undoes both registration points: stateListeners from onViewReady, and the other three lists
     * from onCreateView. It also cancels the toasts and the pending mainHandler tasks.
     */
    override fun onDestroyView() {
        castDialog?.dismiss()
        super.onDestroyView()
        val controller = CastMediaController.instance
        controller.stateListeners.listeners.remove(this)
        controller.removeStateListener(this)
        controller.stateRing.listeners.remove(this)
        controller.positionObservers.remove(this)
        errorToast?.let {
            it.cancel()
            errorToast = null
        }
        infoToast?.let {
            it.cancel()
            infoToast = null
        }
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onBufferingChanged() {
    }

    /**
     * Restarts the spinner on every resume. showSpinner itself checks that the plate is visible
     * and that media is playing.
     */
    override fun onResume() {
        super.onResume()
        showSpinner()
    }

    /**
     * Closes the host activity when casting stops, but only while the view is alive.
     */
    override fun onCastStopped() {
        DebugLog.log(StringCipher.decodeString("", ""))
        if (isAlive()) {
            activity?.finish()
        }
    }

    /**
     * Starts casting an item. It clears the seek stamp so progress updates at once, and a null
     * item does nothing else.
     */
    fun playMedia(item: MediaItem?, userInitiated: Boolean) {
        lastSeekTime = -1L
        CastLog.logCommon(StringCipher.decodeString("", ""))
        if (item == null) return

        var media: MediaItem = item
        // A web video started by the user keeps only its own cached position. For example, a cache
        // of A→10000 and B→20000 becomes only B→20000 when B is played. Otherwise the positions
        // are zeroed so playback starts from the beginning.
        if (media is WebVideo) {
            if (userInitiated) {
                val position = CastMediaController.instance.getCachedPosition(media.url)
                val controller = CastMediaController.instance
                val path = media.url
                if (path != null) {
                    synchronized(controller.positionCache) {
                        controller.positionCache.clear()
                        controller.positionCache.put(path, position)
                    }
                }
            } else {
                val controller = CastMediaController.instance
                controller.position = 0L
                controller.currentMedia?.position = 0L
                media.position = 0L
            }
            val path = media.url
            AppExecutors.INSTANCE.runInBackground(com.connectsdk.device.w_2(9, path, this))
            // The wrapper type is what refreshDuration checks in order to read the item's own
            // duration.
            media = WebVideoItem(media)
        }
        // Reads the cache with the url of the wrapped item, after the cache was trimmed above.
        resumePosition = CastMediaController.instance.getCachedPosition(media.url)

        collapseView(controlsView)

        binding.timePlayed?.text = StringFormatUtils.formatDuration(0L)
        if (isAlive()) {
            val controller = CastMediaController.instance

            // Stops the previous item's timer, handler and launch session before the new item is
            // set and played. The state becomes PREPARING before the play request.
            controller.cancelProgressTimer()
            controller.releaseHandler()
            controller.stopLaunchSession()
            controller.setCurrentMedia(media)
            controller.updatePlaybackState(PlaybackState.PREPARING)
            controller.playMedia(ReconnectCallback(this))

            dismissCastDialog()

            // Show the progress dialog while the device starts playing
            val activity = activity
            // The dialog is created only once. It can be cancelled with back or by touching
            // outside, which does not stop playback.
            if (activity != null && castDialog == null) {
                castDialog = LoadingDialog.create(activity)
                castDialog?.setCancelable(true)
                castDialog?.setCanceledOnTouchOutside(true)
            }
            EventTracker.track("", "", "", "", "", "", "", "")
            castDialog?.show()

            // Give-up timeout task — replace any existing one
            hideHandler?.let { handler ->
                pendingTimeout?.let {
                    handler.removeCallbacks(it)
                    pendingTimeout = null
                }
            }
            val giveUpRef = kotlin.jvm.internal.Ref.ObjectRef<Any>()
            if (hideHandler == null) {
                hideHandler = SafeHandler(this)
            }
            hideHandler!!.removeCallbacksAndMessages(null)
            pendingTimeout = SearchTask(4, this, giveUpRef)
            hideHandler!!.postDelayed(pendingTimeout!!, 5000L)
        }
        refreshUi()
    }

    /**
     * Dismisses the loading dialog if it is showing. The second check dismisses again only if it
     * still reports showing while the view is alive and the fragment is reattaching.
     */
    fun dismissCastDialog() {
        if (castDialog?.isShowing == true) {
            castDialog?.dismiss()
        }
        if (castDialog?.isShowing == true && isAlive() && restoring) {
            castDialog?.dismiss()
        }
    }

    /**
     * Brings every control in line with the controller: duration, play icon, spinner, the mode
     * control's enabled state, and the queue label.
     */
    fun refreshUi() {
        if (!durationPending) {
            refreshDuration(false)
            durationPending = false
        }
        // Show pause or play icon based on actual playback state
        binding.play?.apply {
            setImageResource(
                if (CastMediaController.instance.isPlaying()) R.drawable.icon_cast_media_pause
                else R.drawable.icon_cast_play
            )
        }

        val controller = CastMediaController.instance
        val message = StringBuilders.of("", "").append(StringCipher.decodeString("", ""))
            .append(controller.isPlaying()).toString()
        if (controller.isPlaying()) {
            showSpinner()
        } else {
            stopSpinner()
        }

        // The mode control is only enabled for web videos
        val item = controller.currentMedia
        // The mode control is enabled only when the item's copy is a WebVideo. Its alpha and text
        // follow that choice.
        val fromWebVideo = item != null && item.copy() is WebVideo
        seekEnabled = fromWebVideo
        binding.mode?.isEnabled = fromWebVideo
        binding.mode?.alpha = if (seekEnabled) 1.0f else disabledAlpha
        binding.modeText?.alpha = if (seekEnabled) 1.0f else disabledAlpha
        binding.modeText?.isEnabled = seekEnabled

        var showQueueLayout = false
        // A url with the matched prefix and without the matched suffix shows the queue label and
        // playlist icon. Any other url shows the resolution label.
        if (item != null && item.url != null) {
            val url = item.url
            if (url.startsWith(StringCipher.decodeString("", ""))) {
                val path = item.url
                if (!path.endsWith(StringCipher.decodeString("", ""))) {
                    showQueueLayout = true
                }
            }
        }
        binding.queueText?.text = getString(
            if (showQueueLayout) R.string.queue else R.string.resolution
        )
        if (showQueueLayout) {
            binding.imQueueIcon?.setImageResource(R.drawable.ic_cast_playlist)
        } else {
            // Outside the queue label case, the control is enabled when no playlist item is
            // current or ItemQueue holds items. For example, a current playlist item with an empty
            // ItemQueue disables it and dims it to 0.4.
            val enabled = !(PlaylistManager.INSTANCE.current != null) || ItemQueue.getInstance().size() != 0
            queueEnabled = enabled
            binding.queue?.isEnabled = enabled
            binding.queue?.alpha = if (queueEnabled) 1.0f else disabledAlpha
            binding.queueText?.alpha = if (!queueEnabled) disabledAlpha else 1.0f
        }
    }

    /**
     * Stores the duration on the current media and sets the seekbar max. Values above
     * Int.MAX_VALUE wrap when converted to Int.
     */
    override fun onDurationChanged(duration: Long) {
        CastMediaController.instance.currentMedia?.duration = duration
        binding.seekbar?.max = duration.toInt()
        binding.timeTotal?.text = StringFormatUtils.formatDuration(duration)
    }

    override fun onProgressChanged() {
    }

    /**
     * Every position report cancels the give-up task armed by playMedia. A report equal to the
     * last one marks the position as stalled.
     */
    fun updateProgress(position: Long) {
        hideHandler?.let { handler ->
            pendingTimeout?.let {
                handler.removeCallbacks(it)
                pendingTimeout = null
            }
        }
        val previous = lastPosition
        val unchanged = previous == position
        lastPosition = position
        // The bar and played time move only when there has been no seek or skip in the last 2 s.
        // For audio casts, the position must also not pass the bar's max.
        if (System.currentTimeMillis() - lastSeekTime > 2000L &&
            System.currentTimeMillis() - lastInteractionTime > 2000L &&
            (!isAudioCast || position <= binding.seekbar.max)
        ) {
            binding.seekbar?.progress = position.toInt()
            binding.timePlayed?.text = StringFormatUtils.formatDuration(position)
        }
        // Without a current playlist item, and not for audio, a stalled position within 1200 of
        // the end is treated as the end. For example, with a duration of 300000, two reports of
        // 299000 give 1000 remaining, so the timer stops. The bar is filled unless a skip happened
        // within 1 s.
        if (!(PlaylistManager.INSTANCE.current != null) && !isAudioCast) {
            val controller = CastMediaController.instance
            val remaining = (controller.currentMedia?.duration ?: 0L) - position
            // Near the end with a stalled position: treat playback as finished
            if (remaining in 0L..1200L && unchanged) {
                controller.cancelProgressTimer()
                if (System.currentTimeMillis() - lastInteractionTime > 1000L) {
                    val max = binding.seekbar.max
                    binding.seekbar.progress = max
                    binding.timePlayed?.text = binding.timeTotal.text
                }
            }
        }
    }

    /**
     * Resets to the stopped look: the play icon, with the ring and rotation halted.
     */
    override fun onRefresh() {
        EventTracker.track("", "", "", "", "", "", "", "")
        binding.play?.apply {
            setImageResource(R.drawable.icon_cast_play)
        }
        stopSpinner()
    }

    /**
     * Shows the icon and a short toast for the new mode; a toast duration of 0 is LENGTH_SHORT. It
     * saves the mode index under the same key that onViewReady reads on the next start.
     */
    override fun onModeChanged(playMode: PlayMode, mode: PlayMode.Mode?) {
        when (mode) {
            PlayMode.Mode.REPEAT_ONE -> {
                binding.imModeIcon.setImageResource(R.drawable.ic_icon_repeat_once)
                Toast.makeText(
                    activity,
                    getString(R.string.repeat_one), 0
                ).show()
            }
            PlayMode.Mode.SHUFFLE -> {
                binding.imModeIcon.setImageResource(R.drawable.ic_icon_repeat_shuffle)
                Toast.makeText(activity, getString(R.string.casting_shuffle), 0).show()
            }
            else -> {
                binding.imModeIcon.setImageResource(R.drawable.ic_icon_repeat_all)
                Toast.makeText(activity, getString(R.string.repeat_all), 0).show()
            }
        }
        PrefsHelper.putInt(
            activity,
            StringCipher.decodeString("", ""), playMode.index
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun resumePlayback() {
            val controller = CastMediaController.instance
            if (controller.isPlaying()) return
            val responseListener: ResponseListener<Any> = object : ResponseListener<Any> {
                override fun onError(error: ServiceCommandError?) {
                    DebugLog.log(StringCipher.decodeString("", "") + error)
                    CastLog.logCommon(StringCipher.decodeString("", "") + error)
                }

                override fun onSuccess(`object`: Any?) {
                    CastMediaController.instance
                        .updatePlaybackState(PlaybackState.PLAYING)
                }
            }
            if (controller.hasMediaControl()) {
                controller.mediaControl!!.play(responseListener)
            }
        }
    }

    /**
     * Hides the target with GONE when the collapse animation ends. It removes its animator's
     * listeners so it fires only once.
     */
    class ViewHideAnimatorListener(private val target: View) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animation.removeAllListeners()
            target.visibility = View.GONE
        }
    }
}

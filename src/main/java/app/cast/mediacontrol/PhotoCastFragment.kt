/*
 * Shows the playlist's photos in a pager with a thumbnail strip and sends the selected photo to a
 * cast device through CastMediaController. A page change reaches pageChangeListener, which calls
 * selectPage, either at once or after a 100 ms delay. selectPage makes that photo
 * PlaylistManager's current item and casts it. A slideshow timer reports through castListener and,
 * when it finishes, moves the pager one page forward; that page change casts the next photo the
 * same way. The fragment also keeps a LOADING state with an 800 ms handler timeout started by
 * onRefresh, and stores a per-photo rotation that is kept across recreation through the saved
 * instance state. onDestroyView undoes the listeners and callbacks that onViewReady registers.
 */
package app.cast.mediacontrol

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.buffer.StringCipher
import app.sellero.CastMediaController
import app.sellero.MediaItem
import app.sellero.CommandCallback
import app.sellero.PlaybackStateListener
import app.sellero.PlaybackState
import app.sellero.PlaylistManager
import lifecycle.DebugLog
import app.display.DisplayPreparer
import app.iptv.ImagePageAdapter
import app.iptv.ImagePagerAdapter
import app.screen.ScreenAdjuster
import app.control.BooleanCallback
import app.tasks.ScrollTask
import text.StringBuilders
import app.util2.SafeHandler
import app.util2.logEvent
import app.util2.showMessage
import app.view.RootViewProvider
import androidx.viewbinding.ViewBindings
import ads.callbacks.Analytics
import binding.ImageOverlayBinding
import binding.ProgressPagerBinding
import com.bumptech.glide.Glide
import com.connectsdk.service.command.ServiceCommandError
import com.peppa.widget.RoundProgressBar
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.cast.ChannelSwitchTimer
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.cast.ProxiedMediaInfo
import remote.control.tv.firetv.firestick.widget.MyLinearLayoutManager
import app.binding.DelegatingCallback
import ui.BindingAdapter
import ui.BindingFragment

/**
 * Receives cast playback events as a PlaybackStateListener, boolean results as a BooleanCallback
 * and handler messages as a SafeHandler.MessageListener, so all three kinds of callback arrive in
 * this one fragment.
 */
class PhotoCastFragment :
    BindingFragment<ProgressPagerBinding>(),
    PlaybackStateListener,
    BooleanCallback,
    SafeHandler.MessageListener {
    /**
     * True while a slideshow timer runs for this screen, and it decides the icon and progress-bar
     * visibility in updateCastButton. castListener.onFinished and onViewReady set it when a timer
     * is running; resetCastProgress clears it.
     */
    var isCasting: Boolean = false
    /**
     * Set in onCreateView whenever a saved state exists, even if the state holds no rotation,
     * which is why onViewReady also checks that savedRotation is non-zero.
     */
    var hasSavedRotation: Boolean = false
    /**
     * Read from the arguments near the end of onViewReady; reportPhotoView and stopCastPlayback
     * use it to choose which of two events to log.
     */
    var isPhotoMode: Boolean = false
    /**
     * The pager view that rotatePhoto last turned; onSaveInstanceState stores its rotation only
     * when this is set.
     */
    var rotatedView: ImageView? = null
    /**
     * Rotation read back in onCreateView, with 0 when the key is absent; a value of 0 skips the
     * restore in onViewReady.
     */
    var savedRotation: Int = 0
    /**
     * Time of the last page change that ran selectPage at once; the 100 ms check in onPageSelected
     * compares against it.
     */
    var lastPageChangeTime: Long = 0L
    /**
     * Thumbnail-strip adapter created in onViewReady; castListener.onFinished searches its items
     * to find the current photo.
     */
    var adapter: ImagePageAdapter? = null
    /**
     * Attached to an already running timer in onViewReady; onDestroyView removes it only if the
     * timer still holds this same instance.
     */
    val castListener: ChannelSwitchTimer.ProgressListener = object : ChannelSwitchTimer.ProgressListener {
        override fun onProgress(position: Int) {
            binding.progressBar?.progress = position
        }

        override fun onFinished() {
            // The timer can finish after the fragment is detached, so nothing is touched then.
            if (!isAdded) return
            isCasting = true
            val slideAdapter = adapter ?: return
            val itemCount = slideAdapter.items.size
            // Linear search for the current playlist item among the adapter's items. If no item
            // matches, targetIndex stays 0. Example: with 5 items and the current one at index 2
            // the pager goes to 3; at index 4 it goes back to 0.
            var targetIndex = 0
            for (i in 0 until itemCount) {
                val currentItem = PlaylistManager.INSTANCE.current
                val slideItem = slideAdapter.items.get(i)
                if (currentItem == slideItem) {
                    targetIndex = i
                    break
                }
            }
            // Advance to the next photo, wrapping around to the first one
            if (targetIndex < slideAdapter.items.size - 1) {
                // Only the page is changed here; the new photo is cast by selectPage, which
                // pageChangeListener calls.
                binding.viewPager.currentItem = targetIndex + 1
            } else {
                binding.viewPager.currentItem = 0
            }
        }
    }
    /**
     * onRefresh sets LOADING; stopCastPlayback resets the state and logs only while it is still
     * LOADING, so it logs at most once per refresh.
     */
    var state: PlaybackState = PlaybackState.IDLE
    /**
     * Main-looper handler that carries the onRefresh timeout; stopCastPlayback and onDestroyView
     * clear it completely.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runnable posted on the thumbnail strip for page changes that arrive too fast; onDestroyView
     * removes it.
     */
    val pendingPageTask: Runnable = androidx.activity.p8_2(this, 7)
    val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            updateCastButton()
            // Example: changes at t=0 and t=50 ms. The first runs selectPage and records 0; the
            // second is deferred. lastPageChangeTime is not updated on the deferred path, so a
            // change at t=150 runs at once.
            val currentTime = System.currentTimeMillis()
            // Page changes closer than 100 ms apart are deferred
            if (currentTime - lastPageChangeTime > 100L) {
                lastPageChangeTime = System.currentTimeMillis()
                selectPage(position)
                return
            }
            // Removing the earlier post before posting again means a burst of quick swipes leaves
            // only one pending run, 100 ms after the last swipe.
            binding.recyclerView?.let { view ->
                pendingPageTask?.let { task ->
                    view.removeCallbacks(task)
                    binding.recyclerView.postDelayed(task, 100L)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // ViewPager reports 1 (SCROLL_STATE_DRAGGING) when the user starts a drag. A manual
            // drag stops a running slideshow timer and resets its progress and button, so the
            // timer cannot turn the page under the user.
            if (state == 1) {
                val castController = CastMediaController
                val timer = castController.castHandler
                if (timer != null && timer.running) {
                    Analytics.report("", "", "", "", "", "", "", "")
                    castController.releaseHandler()
                    resetCastProgress()
                    updateCastButton()
                }
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }

    /**
     * Looks up each required child by id, nested in layout order; the first missing one throws a
     * NullPointerException. The content, control and play/pause layouts only have to exist: they
     * are checked but not passed into ProgressPagerBinding.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProgressPagerBinding {
        val inflate = inflater.inflate(R.layout.fragment_photo_cast, container, false)
        val contentLayout = ViewBindings.findChildViewById(inflate, R.id.content_layout) as LinearLayout?
        if (contentLayout != null) {
            val controlLayout = ViewBindings.findChildViewById(inflate, R.id.control_layout) as LinearLayout?
            if (controlLayout != null) {
                val nextButton = ViewBindings.findChildViewById(inflate, R.id.next) as ImageView?
                if (nextButton != null) {
                    val clickBgView = ViewBindings.findChildViewById<View>(inflate, R.id.next_click_bg)
                    if (clickBgView != null) {
                        val recyclerView = ViewBindings.findChildViewById(inflate, R.id.photo_recyclerview) as RecyclerView?
                        if (recyclerView != null) {
                            val progressBar = ViewBindings.findChildViewById(inflate, R.id.playProgress) as RoundProgressBar?
                            if (progressBar != null) {
                                val statusImage = ViewBindings.findChildViewById(inflate, R.id.playpause) as ImageView?
                                if (statusImage != null) {
                                    val playPauseContainer = ViewBindings.findChildViewById<View>(inflate, R.id.playpause_click_bg)
                                    if (playPauseContainer != null) {
                                        val relativeLayout = ViewBindings.findChildViewById(inflate, R.id.playpause_layout) as RelativeLayout?
                                        if (relativeLayout != null) {
                                            val arrowImage = ViewBindings.findChildViewById(inflate, R.id.previous) as ImageView?
                                            if (arrowImage != null) {
                                                val previousClickBg = ViewBindings.findChildViewById<View>(inflate, R.id.previous_click_bg)
                                                if (previousClickBg != null) {
                                                    val badgeImage = ViewBindings.findChildViewById(inflate, R.id.rotate) as ImageView?
                                                    if (badgeImage != null) {
                                                        // This id comes from the com.connectsdk R class
                                                        // rather than the app's own R, so the layout has to
                                                        // use that library's id for the stop frame.
                                                        val widgetFrame = ViewBindings.findChildViewById(inflate, com.connectsdk.R.id.stop) as FrameLayout?
                                                        if (widgetFrame != null) {
                                                            val viewPager = ViewBindings.findChildViewById(inflate, R.id.viewpager) as ViewPager?
                                                            if (viewPager != null) {
                                                                val binding = ProgressPagerBinding(inflate as ConstraintLayout, nextButton, clickBgView, recyclerView, progressBar, statusImage, playPauseContainer, arrowImage, previousClickBg, badgeImage, widgetFrame, viewPager)
                                                                StringCipher.decodeString("", "")
                                                                return binding
                                                            } else {
                                                                // Each failure branch adds the full resource name
                                                                // from getResourceName to the exception text, so the
                                                                // message names the id that was missing.
                                                                return inflate.resources.getResourceName(R.id.viewpager).let { value ->
                                                                    throw NullPointerException(StringCipher.decodeString("", "") + value)
                                                                }
                                                            }
                                                        } else {
                                                            return inflate.resources.getResourceName(com.connectsdk.R.id.stop).let { value ->
                                                                throw NullPointerException(StringCipher.decodeString("", "") + value)
                                                            }
                                                        }
                                                    } else {
                                                        return inflate.resources.getResourceName(R.id.rotate).let { value ->
                                                            throw NullPointerException(StringCipher.decodeString("", "") + value)
                                                        }
                                                    }
                                                } else {
                                                    return inflate.resources.getResourceName(R.id.previous_click_bg).let { value ->
                                                        throw NullPointerException(StringCipher.decodeString("", "") + value)
                                                    }
                                                }
                                            } else {
                                                return inflate.resources.getResourceName(R.id.previous).let { value ->
                                                    throw NullPointerException(StringCipher.decodeString("", "") + value)
                                                }
                                            }
                                        } else {
                                            return inflate.resources.getResourceName(R.id.playpause_layout).let { value ->
                                                throw NullPointerException(StringCipher.decodeString("", "") + value)
                                            }
                                        }
                                    } else {
                                        return inflate.resources.getResourceName(R.id.playpause_click_bg).let { value ->
                                            throw NullPointerException(StringCipher.decodeString("", "") + value)
                                        }
                                    }
                                } else {
                                    return inflate.resources.getResourceName(R.id.playpause).let { value ->
                                        throw NullPointerException(StringCipher.decodeString("", "") + value)
                                    }
                                }
                            } else {
                                return inflate.resources.getResourceName(R.id.playProgress).let { value ->
                                    throw NullPointerException(StringCipher.decodeString("", "") + value)
                                }
                            }
                        } else {
                            return inflate.resources.getResourceName(R.id.photo_recyclerview).let { value ->
                                throw NullPointerException(StringCipher.decodeString("", "") + value)
                            }
                        }
                    } else {
                        return inflate.resources.getResourceName(R.id.next_click_bg).let { value ->
                            throw NullPointerException(StringCipher.decodeString("", "") + value)
                        }
                    }
                } else {
                    return inflate.resources.getResourceName(R.id.next).let { value ->
                        throw NullPointerException(StringCipher.decodeString("", "") + value)
                    }
                }
            } else {
                return inflate.resources.getResourceName(R.id.control_layout).let { value ->
                    throw NullPointerException(StringCipher.decodeString("", "") + value)
                }
            }
        } else {
            return inflate.resources.getResourceName(R.id.content_layout).let { value ->
                throw NullPointerException(StringCipher.decodeString("", "") + value)
            }
        }
    }

    /**
     * The float rotation is stored truncated to an int, and nothing is stored until rotatePhoto
     * has run; onCreateView reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        rotatedView?.let { rotatedView ->
            val key = StringCipher.decodeString("", "")
            outState.putInt(key, (rotatedView.rotation).toInt())
        }
    }

    /**
     * Called from onPrepared; isPhotoMode chooses which of the two events is logged.
     */
    fun reportPhotoView() {
        if (isPhotoMode) {
            logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", "") + "")
        } else {
            logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", "") + "")
        }
    }

    override fun onPrepared() {
        reportPhotoView()
    }

    /**
     * Progress, player-update and buffering callbacks all go to stopCastPlayback, so any sign of
     * activity from the player ends the wait that onRefresh started.
     */
    override fun onProgressChanged() {
        stopCastPlayback()
    }

    override fun onPlayerUpdate() {
        stopCastPlayback()
        activity
    }

    override fun onBufferingChanged() {
        stopCastPlayback()
    }

    override fun onFinished() {
    }

    /**
     * Only a failure matters here: it releases the cast timer, then resets the progress and the
     * button. A success changes nothing.
     */
    override fun onResult(success: Boolean) {
        if (!success) {
            CastMediaController.releaseHandler()
            resetCastProgress()
            updateCastButton()
        }
    }

    override fun playNext() {
    }

    /**
     * Shows the stop icon with a visible progress bar while casting, otherwise the play icon with
     * the bar hidden but still taking its space.
     */
    fun updateCastButton() {
        if (isCasting) {
            binding.statusImage.setImageResource(R.drawable.icon_cast_stop)
            binding.progressBar.visibility = View.VISIBLE
            return
        }
        binding.statusImage.setImageResource(R.drawable.icon_cast_play)
        binding.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Clears every pending handler task, including the 800 ms onRefresh timeout, whatever the
     * state is. Resetting to IDLE and logging happen only if a refresh was still waiting.
     */
    fun stopCastPlayback() {
        handler.removeCallbacksAndMessages(null)
        if (state != PlaybackState.LOADING) {
            return
        }
        state = PlaybackState.IDLE
        if (isPhotoMode) {
            logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", ""))
        } else {
            logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", ""))
        }
    }

    /**
     * Asks the media control for the play state only when one is available, then posts a task 800
     * ms ahead and marks the state LOADING. A player callback that arrives before then cancels
     * that task through stopCastPlayback.
     */
    override fun onRefresh() {
        if (CastMediaController.hasMediaControl()) {
            CastMediaController.mediaControl!!.getPlayState(CastMediaController.playStateListener)
        }
        val delayTask = androidx.activity.V45_2(this, 7)
        handler.postDelayed(delayTask, 800L)
        state = PlaybackState.LOADING
    }

    /**
     * Logs only while the hosting activity exists and is not finishing.
     */
    override fun onMessage(msg: Message) {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            DebugLog.log(StringCipher.decodeString("", ""))
        }
    }

    /**
     * Runs once the binding exists. It registers this fragment as a state listener, which
     * onDestroyView undoes, then builds the strip and the pager and connects the buttons. Last, it
     * either restores a running session or casts the photo passed in the arguments.
     */
    override fun onViewReady() {
        val activity = activity
        if (activity != null) {
            ScreenAdjuster.adjust(activity)
            DisplayPreparer.prepare(activity)
        }
        val castController = CastMediaController
        castController.addStateListener(this)
        binding.recyclerView.layoutManager = MyLinearLayoutManager(0)
        val playlist = PlaylistManager.INSTANCE
        // Makes the playlist's current item match its current index before any page is built.
        playlist.setCurrent(playlist.getItem(playlist.currentIndex))
        val slideAdapter = ImagePageAdapter()
        adapter = slideAdapter
        val playlistItems = playlist.items
        // The adapter gets its own ArrayList copy, so later changes to the playlist do not show in
        // the items that castListener searches.
        slideAdapter.setItems(ArrayList(playlistItems))
        val currentAdapter = adapter
        if (currentAdapter != null) {
            currentAdapter.listener = DelegatingCallback(this) as BindingAdapter.ItemClickListener<ImageOverlayBinding, MediaInfo2>
        }
        binding.recyclerView.setAdapter(currentAdapter)
        val repositionTask = androidx.activity.aHw_2(this, 8)
        binding.recyclerView.post(repositionTask)
        binding.viewPager.setAdapter(ImagePagerAdapter())
        // The start page is set before the listener is added, so this first positioning does not
        // call selectPage and cast again.
        binding.viewPager.setCurrentItem(playlist.currentIndex)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        binding.statusImage.setOnClickListener(MirrorToggleClickListener(this))
        binding.container.setOnClickListener(CastStopClickListener(this))
        binding.separatorView.setOnClickListener(PreviousPhotoClickListener(this))
        binding.backgroundView.setOnClickListener(NextPhotoClickListener(this))
        binding.arrowImage.setOnClickListener(PlayClickListener(this))
        // A timer started earlier keeps running across this screen; it is shown as casting and its
        // progress is sent to castListener.
        val timer = castController.castHandler
        if (timer != null && timer.running) {
            isCasting = true
            timer.listener = castListener
        }
        // With fewer than two photos the previous and next icons switch to their disabled images;
        // their click listeners remain set.
        val itemCount = ArrayList(playlistItems).size
        if (itemCount < 2) {
            binding.badgeImage.setImageResource(R.drawable.ic_skip_previous_no)
            binding.iconImage.setImageResource(R.drawable.ic_skip_next_no)
        }
        val arguments = arguments
        // When this argument flag is true, the current session is restored and nothing is cast.
        // The listener is removed around setCurrentItem so that moving the pager back into place
        // does not cast again.
        if (arguments != null && arguments.getBoolean(StringCipher.decodeString("", ""))) {
            val posTask = androidx.emoji2.text.H_2(this, 6)
            binding.recyclerView?.post(posTask)
            binding.viewPager?.removeOnPageChangeListener(pageChangeListener)
            binding.viewPager?.setCurrentItem(playlist.currentIndex)
            binding.viewPager?.addOnPageChangeListener(pageChangeListener)
            val handler12 = castController.castHandler
            if (handler12 != null) {
                val isRunning = handler12.running
            }
            updateCastButton()
        } else {
            // Otherwise the MediaItem from the arguments is cast; if there is none, castPhoto
            // returns without doing anything.
            val mediaItem = arguments?.getSerializable(StringCipher.decodeString("", "")) as MediaItem?
            castPhoto(mediaItem)
        }
        // Posted to the pager so the rotation is applied after the pager has laid out its pages.
        if (hasSavedRotation && savedRotation != 0) {
            val rotateTask = androidx.appcompat.widget._d_2(this, 6)
            binding.viewPager.post(rotateTask)
        }
        if (this.activity is ControlActivity) {
            val controlActivity = this.activity as ControlActivity
            val title = (this.activity as ControlActivity).getString(R.string.photo)
            controlActivity.setTitle(title)
        }
        // Set only here, after castPhoto may already have run; it affects logging from then on and
        // chooses which of two messages is shown.
        isPhotoMode = this.arguments?.getBoolean(StringCipher.decodeString("", "")) == true
        val message = if (isPhotoMode) {
            StringCipher.decodeString("", "")
        } else {
            StringCipher.decodeString("", "")
        }
        showMessage(message)
    }

    /**
     * Reads the saved rotation before super builds the binding, so onViewReady can see it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        savedInstanceState?.let { savedInstanceState ->
            savedRotation = savedInstanceState.getInt(StringCipher.decodeString("", ""), 0)
            hasSavedRotation = true
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Leaves the play/stop icon as it is; each caller runs updateCastButton right after.
     */
    fun resetCastProgress() {
        isCasting = false
        binding.progressBar.progress = 0
        binding.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Drops the timer's listener only when it is this fragment's castListener, so a listener set
     * by another screen stays in place. The Glide memory clear and the handler cleanup run only
     * when an activity is still attached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CastMediaController.removeStateListener(this)
        CastMediaController.castHandler?.takeIf { it.listener === castListener }?.listener = null
        binding.recyclerView?.removeCallbacks(pendingPageTask)
        binding.viewPager?.removeOnPageChangeListener(pageChangeListener)
        val context = activity ?: return
        Glide.get(context).clearMemory()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * After changing the current item, every thumbnail is rebound and a ScrollTask for the new
     * position is posted to the strip. The item's session is cleared before it is cast, so a photo
     * reached by paging is sent unrotated: a photo turned to 90 comes back at 0 after swiping away
     * and back.
     */
    fun selectPage(position: Int) {
        val playlist = PlaylistManager.INSTANCE
        playlist.setCurrent(playlist.getItem(position))
        val recyclerView = binding.recyclerView
        recyclerView.getAdapter()?.let { recyclerView ->
            recyclerView.notifyDataSetChanged()
        }
        val scrollTask = ScrollTask(position, this)
        binding.recyclerView.post(scrollTask)
        val item = playlist.getItem(position)
        item?.session = null
        castPhoto(item)
    }

    /**
     * A null item does nothing. Otherwise the session tracker is marked active, the state set to
     * LOADING and the item wrapped in ProxiedMediaInfo before playMedia runs. Both callbacks do
     * nothing once the fragment is detached; a success moves the state to PLAYING.
     */
    fun castPhoto(item: MediaItem?) {
        if (item == null) {
            return
        }
        val mediaController = CastMediaController
        mediaController.sessionTracker.active = true
        mediaController.updatePlaybackState(PlaybackState.LOADING)
        mediaController.setCurrentMedia(ProxiedMediaInfo(item))
        mediaController.playMedia(object : CommandCallback {
            override fun onSuccess() {
                if (isAdded) {
                    Analytics.report("", "", "", "", "", "", "", "")
                    CastMediaController.updatePlaybackState(PlaybackState.PLAYING)
                }
            }

            override fun onError(error: ServiceCommandError?) {
                if (isAdded) {
                    val text = StringBuilders.of("", "").append(StringCipher.decodeString("", ""))
                        .append(error).toString()
                    StringCipher.decodeString("", "")
                }
            }
        })
    }

    /**
     * When casting stops, the hosting activity is closed, if there is one.
     */
    override fun onCastStopped() {
        val activity = activity
        if (activity != null) {
            activity.finish()
        }
    }

    // Rotates the photo by another 90 degrees and casts it again
    fun rotatePhoto(position: Int) {
        val item = PlaylistManager.INSTANCE.getItem(position) ?: return
        if (item.session == null) {
            item.session = MediaInfo2.PlaybackPosition()
        }
        val session = item.session!!
        // Both branches add 90 before the modulo. Example: 0 becomes 90, 180 becomes 270, and 270
        // becomes 360, which % 360 turns into 0.
        val current = session.value
        if (current == 0) {
            session.value = 90
        } else {
            session.value = current + 90
        }
        session.value %= 360
        castPhoto(item)
        // The pager adapter has to be an ImagePagerAdapter, or this cast throws. The pivot is set
        // to the view's centre so it turns in place, and the view is kept in rotatedView so
        // onSaveInstanceState can store its angle.
        val pagerAdapter = binding.viewPager.adapter
        val view = (pagerAdapter as ImagePagerAdapter).primaryView
        rotatedView = view
        val width = view.width.toFloat()
        val half = 2f
        view.pivotX = width / half
        view.pivotY = view.height / half
        view.rotation = item.session!!.value.toFloat()
    }
}

/*
 * Keeps one process-wide playback session: the connected device, its MediaPlayer and MediaControl,
 * the launch session, the current media item and a PlaybackState. playMedia first closes a
 * leftover non-CastService launch session when the service checks call for it. It then asks the
 * MediaPlayer to show an image or play media, and the launch listener attaches the returned
 * control, subscribing to play-state events and starting position polling. Play-state events go
 * through updatePlaybackState into StateNotifier on the main thread. PositionPoller reports back
 * through onPositionChanged and onDurationChanged, which fan out to positionObservers. Seek,
 * rewind, fast-forward and stop send nothing unless hasMediaControl holds.
 */
package app.sellero

import android.text.TextUtils
import android.util.Log
import app.cache.LimitedCache
import app.callbacks2.CastStateObserver
import app.devices.LogUtil as MmapLogWriter
import app.dispatch.SearchTask
import app.media.ImageMediaItem
import app.buffer.BillingBridge as StringCipher
import text.StringBuilders as StringBuilderFactory
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.CastService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import remote.control.tv.firetv.firestick.cast.ChannelSwitchTimer
import remote.control.tv.firetv.firestick.cast.MediaInfoFactory
import app.sellero.PlaylistManager
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

object CastMediaController : PlaybackListener {
    @JvmField
    val TAG: String = CastMediaController::class.java.simpleName

    /**
     * Last nonzero position reported by the poller; playMedia and stopPlayback reset it to 0.
     */
    @JvmField
    var position: Long = 0
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    @JvmField
    var mediaControl: MediaControl? = null
    @JvmField
    var playStateListener: MediaControl.PlayStateListener? = null
    @JvmField
    var volumeControl: VolumeControl? = null

    /**
     * Set by setCurrentMedia to the item being replaced.
     */
    @JvmField
    var previousMedia: MediaItem? = null

    @JvmField
    var castHandler: ChannelSwitchTimer? = null
    @JvmField
    var device: ConnectableDevice? = null
    @JvmField
    var launchSession: LaunchSession? = null
    @JvmField
    var currentMedia: MediaItem? = null

    /**
     * Rebuilt by restartProgressTimer, but it only starts polling in startProgressTimer, which
     * also makes this object its listener.
     */
    @JvmField
    var progressTimer: PositionPoller? = null

    /**
     * Changed only through updatePlaybackState, which decides whether listeners hear of the
     * change.
     */
    var playbackState: PlaybackState = PlaybackState.IDLE
        private set

    @JvmField
    val stateRing: PlayMode = PlayMode()

    /**
     * Read under a lock on the map itself in getCachedPosition.
     */
    @JvmField
    val positionCache: MutableMap<String?, Long> = HashMap()
    @JvmField
    val stateListeners = MediaQueue()
    @JvmField
    val seekQueue = LimitedCache(5)

    @JvmField
    val sessionTracker: StateFlags = StateFlags()
    /**
     * Receive every position change, and every nonzero duration change, forwarded from the poller.
     */
    @JvmField
    val positionObservers: MutableList<PlaybackListener> = ArrayList()
    @JvmField
    val pendingItems: MutableList<Any> = ArrayList()

    @JvmField
    val completedItems: MutableList<Any> = ArrayList()

    @JvmField
    var autoPlay = true

    /**
     * Runs on first access of the object and registers it with FireTVConnectManager for device
     * status changes.
     */
    init {
        FireTVConnectManager.addStatusObserver(CastStateObserver(this, 1))
    }



    /**
     * Stores the control even when it is null, but subscribes only if the player is ready and the
     * control is non-null. The listener is built once and reused for every later control. With
     * reset true, the poller is rebuilt for the new control.
     */
    fun attachMediaControl(mediaControl: MediaControl?, reset: Boolean) {
        this.mediaControl = mediaControl
        if (hasMediaControl()) {
            if (playStateListener == null) {
                playStateListener = object : MediaControl.PlayStateListener {
                    override fun onSuccess(playStatus: MediaControl.PlayStateStatus) {
                        StringCipher.decode("", "")
                        val message = StringCipher.decode("", "") + playStatus
                        StringCipher.decode("", "")
                        // Each SDK status maps to the PlaybackState of the same name; any other
                        // status becomes UNKNOWN.
                        when (playStatus) {
                            MediaControl.PlayStateStatus.Idle -> updatePlaybackState(PlaybackState.IDLE)
                            MediaControl.PlayStateStatus.Playing -> updatePlaybackState(PlaybackState.PLAYING)
                            MediaControl.PlayStateStatus.Paused -> updatePlaybackState(PlaybackState.PAUSED)
                            MediaControl.PlayStateStatus.Buffering -> updatePlaybackState(PlaybackState.BUFFERING)
                            MediaControl.PlayStateStatus.Ready -> updatePlaybackState(PlaybackState.READY)
                            MediaControl.PlayStateStatus.Finished -> updatePlaybackState(PlaybackState.FINISHED)
                            MediaControl.PlayStateStatus.ERROR -> updatePlaybackState(PlaybackState.ERROR)
                            MediaControl.PlayStateStatus.STOPPED -> updatePlaybackState(PlaybackState.STOPPED)
                            else -> updatePlaybackState(PlaybackState.UNKNOWN)
                        }
                    }

                    // Subscription errors are only logged, and playbackState keeps its last value.
                    override fun onError(error: ServiceCommandError) {
                        Log.d(TAG, StringCipher.decode("", "") + error.message)
                        StringCipher.decode("", "")
                        val message = StringCipher.decode("", "") + error.message
                        StringCipher.decode("", "")
                    }
                }
            }
            this.mediaControl!!.subscribePlayState(playStateListener!!)
        }
        if (reset) {
            restartProgressTimer()
        }
    }

    /**
     * IDLE always notifies. Any other state notifies only when it differs from the old state and
     * the old state was not STOPPED, so after stopPlayback a following PLAYING is stored silently.
     * StateNotifier reads playbackState when it runs, not the value passed here.
     */
    fun updatePlaybackState(state: PlaybackState) {
        val old = playbackState
        playbackState = state
        val message = StringBuilderFactory.of("", "").append(StringCipher.decode("", "")).append(state.name).toString()
        StringCipher.decode("", "")
        when (playbackState) {
            PlaybackState.IDLE -> {
                AppExecutors.INSTANCE.runOnMainThread(StateNotifier(this))
            }
            else -> if (playbackState != old && old != PlaybackState.STOPPED) {
                AppExecutors.INSTANCE.runOnMainThread(StateNotifier(this))
            }
        }
    }

    /**
     * Looks for the first playlist entry whose url equals the new item's subtitle URL and makes it
     * the playlist's current entry. A null item or no match leaves the playlist unchanged.
     */
    fun setCurrentMedia(currentMedia: MediaItem?) {
        previousMedia = this.currentMedia
        this.currentMedia = currentMedia
        if (currentMedia != null) {
                val url = currentMedia.getSubtitleUrl()
                val info = PlaylistManager.INSTANCE
                    .items
                    .firstOrNull { TextUtils.equals(it.url, url) }
                if (info != null) {
                    PlaylistManager.INSTANCE.setCurrent(info)
                }
        }
    }

    fun playMedia(callback: CommandCallback?) {
        // Reset even when the player is not ready and nothing else happens.
        position = 0
        if (isReady()) {
            cancelProgressTimer()
            PendingQueue.INSTANCE.pending.clear()

            // A launch session from a service other than CastService is closed when
            // isAlternateService is true, or when it is false and isCastService is true. In every
            // case the reference is dropped.
            if (launchSession != null && launchSession!!.service !is CastService) {
                if (!isAlternateService()) {
                    if (isCastService()) {
                        launchSession!!.close(null)
                    }
                } else {
                    launchSession!!.close(null)
                }
                launchSession = null
            }
            if (mediaPlayer == null) {
                return
            }
            // Images go through displayImage with a soft-referenced callback. Other media get a
            // fresh poller and go through playMedia with a weak-referenced callback.
            if (isPhoto()) {
                mediaPlayer!!.displayImage(MediaInfoFactory.buildMediaInfo(currentMedia), SoftLaunchListener(this, callback))
            } else {
                sessionTracker.enabled = false
                restartProgressTimer()
                mediaPlayer!!.playMedia(MediaInfoFactory.buildMediaInfo(currentMedia), false, WeakLaunchListener(this, callback))
            }
        }

    }

    /**
     * When neither service check matches, reads the position and seeks back: position 30000 with
     * delta 10000 seeks to 20000. Otherwise it uses the control's own rewind, which ignores delta.
     * A failed position read sends no seek.
     */
    fun rewindBy(delta: Long, responseListener: ResponseListener<Any>?) {
        if (!isAlternateService() && !isCastService()) {
            val positionListener = object : MediaControl.PositionListener {
                override fun onSuccess(result: Long) {
                    var position = result
                    position -= delta
                    seekTo(position, responseListener)
                }

                override fun onError(error: ServiceCommandError) {}
            }
            if (hasMediaControl()) {
                mediaControl!!.getPosition(positionListener)
            }
        } else if (hasMediaControl()) {
            mediaControl!!.rewind(responseListener)
        }

    }

    /**
     * Same split as rewindBy. A target past a known duration is clamped to 500 before the end:
     * duration 60000, position 55000 and delta 10000 seek to 59500. With duration 0 the sum is
     * used as is.
     */
    fun fastForwardBy(delta: Long, responseListener: ResponseListener<Any>?) {
        if (!isAlternateService() && !isCastService()) {
            val positionListener = object : MediaControl.PositionListener {
                override fun onSuccess(result: Long) {
                    val pos = result
                    val duration = getDuration()
                    if (duration > 0 && pos + delta > getDuration()) {
                        seekTo(duration - 500, responseListener)
                    } else {
                        seekTo(pos + delta, responseListener)
                    }
                }

                override fun onError(error: ServiceCommandError) {}
            }
            if (hasMediaControl()) {
                mediaControl!!.getPosition(positionListener)
            }
        } else  {
            if (hasMediaControl()) {
                mediaControl!!.fastForward(responseListener)
            }
        }
    }

    fun seekTo(seekTo: Long, responseListener: ResponseListener<Any>?) {
        if (hasMediaControl()) {
            mediaControl!!.seek(seekTo, responseListener)
        }
    }

    fun stopPlayback(responseListener: ResponseListener<Any>?) {
        // Set first, so listeners hear STOPPED before the remote stop, unless the state was
        // already STOPPED.
        updatePlaybackState(PlaybackState.STOPPED)
        cancelProgressTimer()
        if (hasMediaControl()) {
            mediaControl!!.stop(responseListener)
        }
        // Runs before position is zeroed, so the last position can still start a SearchTask for
        // the item being cleared.
        notifyPositionChanged()
        position = 0
        setCurrentMedia(null)
        MediaItemRegistry.instance.items.clear()
    }


    /**
     * Every remote command checks this first, so none reach a missing or unready player.
     */
    fun hasMediaControl(): Boolean {
     return isReady() && mediaControl != null

    }

    fun isCastService(): Boolean {
        return getServiceNames()?.contains(StringCipher.decode("", "")) ?: false
    }

    /**
     * The old poller is stopped and released first; a replacement is built only when
     * hasMediaControl holds.
     */
    fun restartProgressTimer() {
        if (progressTimer != null) {
            progressTimer!!.stopPolling()
            progressTimer!!.release()
        }
        if (hasMediaControl()) {
            progressTimer = PositionPoller(mediaControl!!)
        }
    }

    /**
     * Keeps the poller object, unlike restartProgressTimer: it only detaches the listener and
     * stops polling, so startProgressTimer can resume it.
     */
    fun cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer!!.listener = null
            progressTimer!!.stopPolling()
        }
    }

    fun startProgressTimer() {
        if (progressTimer != null) {
            progressTimer!!.listener = this
            val handler = progressTimer!!.handler
            // Removing before sending leaves one queued message with code 1, even after repeated
            // calls.
            handler.removeMessages(1)
            handler.sendEmptyMessage(1)
            StringCipher.decode("", "")
            StringCipher.decode("", "")
            StringCipher.decode("", "")
            StringCipher.decode("", "")
        }
    }

    /**
     * A missing key makes the non-null assertion throw, and the catch turns that, or any other
     * failure, into 0.
     */
    fun getCachedPosition(cacheKey: String?): Long {
        return try {
            synchronized(positionCache) {
                positionCache[cacheKey]!!.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun isPlaying(): Boolean {
        return playbackState == PlaybackState.PLAYING
    }

    fun isReady(): Boolean {
        return FireTVConnectManager.isDeviceReady() && mediaPlayer != null
    }

    fun getDuration(): Long {
        return if (currentMedia != null) currentMedia!!.getDuration() else 0
    }

    /**
     * True when the item or its copy() is a PhotoItem, or its copy() is an ImageMediaItem.
     */
    fun isPhoto(): Boolean {
        return currentMedia is PhotoItem
                || (currentMedia != null && currentMedia!!.copy() is PhotoItem)
                || (currentMedia != null && currentMedia!!.copy() is ImageMediaItem)
    }

    fun hasCurrentMedia(): Boolean {
        return currentMedia != null
    }

    override fun onPositionChanged(newPosition: Long) {
        // A zero position is not stored, so position keeps the last nonzero value, but observers
        // still receive the 0.
        if (newPosition != 0L) {
            position = newPosition
            currentMedia?.setPosition(position)
        }
        for (listener in positionObservers) {
            listener.onPositionChanged(newPosition)
        }
        notifyPositionChanged()
    }

    override fun onDurationChanged(newDuration: Long) {
        // Zero durations are neither stored nor forwarded.
        if (newDuration == 0L) return
        currentMedia?.setDuration(newDuration)

        for (op in positionObservers) {
            op.onDurationChanged(newDuration)
        }
    }

    /**
     * Stops and clears the cast handler.
     */
    fun releaseHandler() {
        if (castHandler != null) {
            // Pending ticks are cleared before the reference is dropped, so none fire after
            // release.
            castHandler!!.handler.removeCallbacksAndMessages(null)
            castHandler!!.running = false
            castHandler!!.tickTask = null
            castHandler = null
        }
    }

    /**
     * Stops current launch session if it exists.
     */
    fun stopLaunchSession() {
        if (launchSession != null) {
            // No listener is passed, so the outcome of close is not observed.
            launchSession!!.close(null)
            launchSession = null
        }
    }

    /**
     * Cycles through available play modes.
     */
    fun advanceStateRing() {

        // Wraps past the last mode: with 3 modes, index 2 goes to 3 and then becomes 0. Listeners
        // run only when the new mode is a different object from the old one.
        stateRing.index++
        if (stateRing.index > stateRing.modes.size - 1) {
            stateRing.index = 0
        }
        val old = stateRing.current
        stateRing.current = stateRing.modes[stateRing.index]
        if (old !== stateRing.current) {
            for (listener in stateRing.listeners) {
                listener.onModeChanged(stateRing, stateRing.current)
            }
        }
    }

    fun notifyPositionChanged() {
        val media = currentMedia
        // Starts a background SearchTask only when a nonzero position exists and the item has a
        // subtitle URL.
        if (position > 0 && media?.getSubtitleUrl() != null)  {
            AppExecutors.INSTANCE.runInBackground(SearchTask(2, this, media))
        }
    }

    private fun isAlternateService() : Boolean {
        return getServiceNames()?.contains(StringCipher.decode("", "")) ?: false
    }

    /**
     * Null when no device is set, so both service checks then return false.
     */
    fun getServiceNames(): String? {
        return  device?.getConnectedServiceNames()
    }

    fun addStateListener(listener: PlaybackStateListener)  {
        stateListeners.listeners.add(listener)
    }

    fun removeStateListener(listener: PlaybackStateListener)  {
       stateListeners.listeners.remove(listener)
    }


    /**
     * Holds the caller's callback through a SoftReference, so a callback that has been collected
     * is skipped without error.
     */
    private class SoftLaunchListener : MediaPlayer.LaunchListener {
        private val callbackRef: SoftReference<CommandCallback?>
        private val castController: CastMediaController

        constructor(controller: CastMediaController, callback: CommandCallback?) {
            callbackRef = SoftReference(callback)

            castController = controller
        }

        /**
         * Attaches the control with reset, which subscribes to play state and rebuilds the poller.
         * It then stores the session, starts polling unless the item is an image, and only then
         * tells the caller.
         */
        override fun onSuccess(mediaLaunchObject: MediaPlayer.MediaLaunchObject) {
            MmapLogWriter.logCommon(StringCipher.decode("", ""))
            val mediaControl = mediaLaunchObject.mediaControl
            castController.attachMediaControl(mediaControl, true)
            castController.launchSession = mediaLaunchObject.launchSession
            if (!castController.isPhoto()) {
                castController.startProgressTimer()
            }
            Log.i(StringCipher.decode("", ""), StringCipher.decode("", ""))
            val callback = callbackRef.get()
            callback?.onSuccess()
        }

        /**
         * The caller hears of the error first; then the message and code are logged.
         */
        override fun onError(error: ServiceCommandError) {
            val callback = callbackRef.get()
            callback?.onError(error)
            Log.i(TAG, StringCipher.decode("", "") + error.message + StringCipher.decode("", "") + error.code.toString())
        }
    }

    /**
     * Same flow as SoftLaunchListener but with a WeakReference, so the callback can go once
     * nothing else holds it. playMedia uses it for non-image media.
     */
    private class WeakLaunchListener : MediaPlayer.LaunchListener {
        private val callbackRef: WeakReference<CommandCallback?>
        private val player: CastMediaController

        constructor(player: CastMediaController, callback: CommandCallback?) {
            callbackRef = WeakReference(callback)

            this.player = player
        }

        override fun onSuccess(mediaLaunchObject: MediaPlayer.MediaLaunchObject) {
            MmapLogWriter.logCommon(StringCipher.decode("", ""))
            val mediaControl = mediaLaunchObject.mediaControl
            player.attachMediaControl(mediaControl, true)
            player.launchSession = mediaLaunchObject.launchSession
            if (!player.isPhoto()) {
                player.startProgressTimer()
            }
            Log.i(StringCipher.decode("", ""), StringCipher.decode("", ""))
            val callback = callbackRef.get()
            callback?.onSuccess()
        }

        override fun onError(error: ServiceCommandError) {
            val callback = callbackRef.get()
            callback?.onError(error)
            Log.i(TAG, StringCipher.decode("", "") + error.message + StringCipher.decode("", "") + error.code.toString())
        }
    }

    // The names other callers reach the single controller by
    val instance: CastMediaController
        get() = this

    val INSTANCE: CastMediaController
        get() = this
}

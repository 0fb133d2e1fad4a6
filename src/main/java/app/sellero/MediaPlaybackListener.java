/*
 * Reacts to playback events from the cast controller by refreshing the foreground notification
 * through a MediaNotifier, and advances the playlist when a track ends. Most state lives in the
 * CastMediaController and PlaylistManager singletons; the only local state is ignoreNextUpdate,
 * which onPrepared sets so that the next playNext call is used up without advancing.
 */
package app.sellero;

import app.devices.LogUtil;
import app.buffer.BillingBridge;
import app.feedback.ActionDispatchRunnable;

import remote.control.tv.firetv.firestick.cast.BackgroundService;
import remote.control.tv.firetv.firestick.cast.MediaInfo2;
import remote.control.tv.firetv.firestick.cast.ProxiedMediaInfo;

public final class MediaPlaybackListener implements PlaybackStateListener {
    public final MediaBase playQueue;
    public final MediaNotifier notifier;
    public boolean ignoreNextUpdate;

    public MediaPlaybackListener(BackgroundService s) {
        notifier = new MediaNotifier(s);
        playQueue = new MediaBase();
    }

    @Override
    public void onRefresh() {
        MediaItem currentMedia = CastMediaController.INSTANCE.currentMedia;
        if (currentMedia == null) return;
        notifier.updateNotification(currentMedia);
    }

    @Override
    public void playNext() {
        if (ignoreNextUpdate) {
            ignoreNextUpdate = false;
            return;
        }
        CastMediaController controller = CastMediaController.INSTANCE;
        // Nothing advances while the session tracker reports active, or when no media is loaded.
        if (controller.sessionTracker.active) return;
        if (controller.currentMedia == null) return;

        LogUtil.logCommon(BillingBridge.decode("", ""));
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        if (PlaylistManager.INSTANCE.currentIndex >= 0) {
            PlaylistManager playlist = PlaylistManager.INSTANCE;
            if (!playlist.items.isEmpty()) {
                // pick the next entry according to the play mode
                int ordinal = controller.stateRing.getCurrent().ordinal();
                MediaInfo2 entry;
                // Ordinal 0 repeats the current entry, 2 picks a random entry, and any other value
                // steps forward, wrapping to index 0 when getItem returns null for the next index;
                // for example, at index 2, if getItem(3) is null the index resets to 0 and the
                // first entry plays.
                if (ordinal != 0) {
                    if (ordinal != 2) {
                        if (playlist.getItem(++playlist.currentIndex) == null) {
                            playlist.currentIndex = 0;
                        }
                        entry = playlist.getItem(playlist.currentIndex);
                    } else {
                        entry = playlist.getRandomItem();
                    }
                } else {
                    entry = playlist.current;
                }
                if (entry != null) {
                    String path = entry.url;
                    // From the main thread this dispatch is queued on the single background
                    // executor, otherwise it runs inline, before the controller switches media.
                    AppExecutors.INSTANCE.runInBackground(new ActionDispatchRunnable(path, 8));
                    controller.setCurrentMedia(new ProxiedMediaInfo(entry));
                    controller.updatePlaybackState(PlaybackState.LOADING);
                    controller.playMedia(new CastSuccessListener(playQueue));
                }
            }
        }
    }

    @Override
    public void onPlayerUpdate() {
        CastMediaController mc = CastMediaController.INSTANCE;
        StateFlags flags = mc.sessionTracker;
        // A set enabled flag swallows exactly one update and is then cleared, so the next
        // onPlayerUpdate proceeds normally.
        if (flags.enabled) {
            flags.enabled = false;
            return;
        }

        MediaItem currentMedia = mc.currentMedia;
        // Photos get no progress timer, but the notification is still updated; a null item is
        // skipped by the immediate path of updateNotification.
        if (currentMedia != null && !mc.isPhoto()) {
            mc.startProgressTimer();
        }

        notifier.updateNotification(currentMedia);

        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
    }

    @Override
    public void onProgressChanged() {
        MediaItem currentMedia = CastMediaController.INSTANCE.currentMedia;
        if (currentMedia == null) return;
        notifier.updateNotification(currentMedia);
    }

    @Override
    public void onPrepared() {
        ignoreNextUpdate = true;

        LogUtil.logCommon(BillingBridge.decode("", ""));
        BillingBridge.decode("", "");
    }

    @Override
    public void onFinished() {
        CastMediaController mc = CastMediaController.INSTANCE;
        MediaItem currentMedia = mc.currentMedia;
        // Refreshes the notification, then stops the progress timer that onPlayerUpdate started.
        notifier.updateNotification(currentMedia);
        mc.cancelProgressTimer();

        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
    }

    @Override
    public void onBufferingChanged() {
        
    }

    @Override
    public void onCastStopped() {
        // stopForeground(true) removes the notification as the service leaves the foreground
        // state.
        notifier.service.stopForeground(true);
        CastMediaController.INSTANCE.cancelProgressTimer();
    }

}

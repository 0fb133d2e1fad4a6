package app.sellero;

import app.devices.LogUtil;
import app.buffer.BillingBridge;
import app.feedback.ActionDispatchRunnable;

import remote.control.tv.firetv.firestick.cast.BackgroundService;
import remote.control.tv.firetv.firestick.cast.PlaylistEntry;
import remote.control.tv.firetv.firestick.cast.ProxiedMediaInfo;

public final class MediaPlaybackListener implements PlaybackListener2 {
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
        if (controller.flags.autoPlayDisabled) return;
        if (controller.currentMedia == null) return;

        LogUtil.write(BillingBridge.decode("", ""));
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        BillingBridge.decode("", "");
        if (controller.isPlaylistMode()) {
            Playlist playlist = Playlist.INSTANCE;
            if (!playlist.isEmpty()) {
                // pick the next entry according to the play mode
                int ordinal = controller.settings.playMode.ordinal();
                PlaylistEntry entry;
                if (ordinal != 0) {
                    if (ordinal != 2) {
                        if (playlist.isIndexOutOfRange(++playlist.currentIndex)) {
                            playlist.currentIndex = 0;
                        }
                        entry = playlist.getItem(playlist.currentIndex);
                    } else {
                        entry = playlist.getRandomItem();
                    }
                } else {
                    entry = playlist.currentItem;
                }
                if (entry != null) {
                    String path = entry.path;
                    AppExecutors.INSTANCE.runInBackground(new ActionDispatchRunnable(path, 8));
                    controller.play(new ProxiedMediaInfo(entry));
                    controller.setState(PlayerState.LOADING);
                    controller.setPlayCallback(new PlayNextCallback(playQueue));
                }
            }
        }
    }

    @Override
    public void onPlayerUpdate() {
        CastMediaController mc = CastMediaController.INSTANCE;
        PlaybackFlags flags = mc.flags;
        if (flags.skipPlayerUpdate) {
            flags.skipPlayerUpdate = false;
            return;
        }

        MediaItem currentMedia = mc.currentMedia;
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

        LogUtil.write(BillingBridge.decode("", ""));
        BillingBridge.decode("", "");
    }

    @Override
    public void onFinished() {
        CastMediaController mc = CastMediaController.INSTANCE;
        MediaItem currentMedia = mc.currentMedia;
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
        notifier.service.stopForeground(true);
        CastMediaController.INSTANCE.cancelProgressTimer();
    }

}

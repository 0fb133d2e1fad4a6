package app.sellero;

/**
 * Observer interface for volume change notifications from {@link CastMediaController}.
 */
public interface VolumeObserver {

    void onVolumeChanged();
}

/*
 * Playback event callbacks; every method takes no arguments and returns nothing.
 */
package app.sellero;

public interface PlaybackStateListener {
    void onPrepared();

    void onPlayerUpdate();

    void playNext();

    void onRefresh();

    void onBufferingChanged();

    void onCastStopped();

    void onProgressChanged();

    void onFinished();
}

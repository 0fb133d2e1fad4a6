package app.sellero;

public interface PlaybackListener2 {
    void onPrepared();

    void onPlayerUpdate();

    void playNext();

    void onRefresh();

    void onBufferingChanged();

    void onCastStopped();

    void onProgressChanged();

    void onFinished();
}

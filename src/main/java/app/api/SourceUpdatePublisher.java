package app.api;

import app.sellero.AppExecutors;

public final class SourceUpdatePublisher implements CastPlaybackController {
    @Override
    public final void publish(java.util.Vector list) {
        AppExecutors.INSTANCE.runOnMainThread(new androidx.activity.V45_2(list, 6));
    }
}

/*
 * Sets the shared controller's playback state to PLAYING when a Connect SDK command succeeds;
 * failures are ignored and change no state.
 */
package app.sellero;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

public final class PlayResponseListener implements ResponseListener<Object> {

    @Override
    public void onSuccess(Object obj) {
        CastMediaController.INSTANCE.updatePlaybackState(PlaybackState.PLAYING);
    }

    @Override
    public void onError(ServiceCommandError error) {
    }
}

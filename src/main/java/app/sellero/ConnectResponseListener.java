/*
 * Marks the shared CastMediaController as BUFFERING when a Connect SDK command succeeds; errors
 * are ignored and leave the playback state unchanged.
 */
package app.sellero;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

public final class ConnectResponseListener implements ResponseListener<Object> {

    @Override
    public void onSuccess(Object obj) {
        CastMediaController.INSTANCE.updatePlaybackState(PlaybackState.BUFFERING);
    }

    @Override
    public void onError(ServiceCommandError error) {
    }
}

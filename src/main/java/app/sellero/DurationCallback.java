/*
 * Forwards a duration read from the device to the owning PositionPoller's listener; the poller
 * creates one of these on ticks where it asks for the duration.
 */
package app.sellero;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;

public final class DurationCallback implements MediaControl.DurationListener {

    public final PositionPoller owner;

    public DurationCallback(PositionPoller pollerOwner) {
        owner = pollerOwner;
    }

    @Override
    public void onSuccess(Long obj) {
        long duration = obj;
        // The listener is read when the result arrives, so after PositionPoller.release clears it,
        // late results are dropped.
        PlaybackListener listener = owner.listener;
        if (listener != null) {
            listener.onDurationChanged(duration);
        }
    }

    @Override
    public void onError(ServiceCommandError error) {
    }
}

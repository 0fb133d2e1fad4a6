/*
 * Forwards the result of a MediaControl position query to the listener of the owning
 * PositionPoller. Errors are dropped.
 */
package app.sellero;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;

public final class PositionCallbackAdapter implements MediaControl.PositionListener {
    public final PositionPoller owner;

    @Override
    public final void onError(ServiceCommandError serviceCommandError) {
    }

    public PositionCallbackAdapter(PositionPoller positionPoller) {
        this.owner = positionPoller;
    }

    @Override
    public final void onSuccess(Long l) {
        // Unboxing throws NullPointerException if a null position is delivered.
        long longValue = l.longValue();
        // The listener is read when the callback arrives, so a listener that was replaced or
        // cleared after the request is respected.
        PlaybackListener listener = this.owner.listener;
        if (listener != null) {
            listener.onPositionChanged(longValue);
        }
    }
}

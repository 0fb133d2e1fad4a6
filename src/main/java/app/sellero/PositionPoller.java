/*
 * Polls the shared CastMediaController on the main thread: each what-1 message requests the
 * position and, for some services, the duration, then posts the next what-1 message 1 s later.
 * PositionCallbackAdapter and DurationCallback deliver results using this poller, and
 * DurationCallback reads its listener field. Polling starts only once a what-1 message reaches
 * handler.
 */
package app.sellero;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.connectsdk.service.capability.MediaControl;

public final class PositionPoller {

    public MediaControl mediaControl;
    public PlaybackListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PositionPoller owner = PositionPoller.this;
                CastMediaController controller = CastMediaController.INSTANCE;

                PositionCallbackAdapter positionAdapter = new PositionCallbackAdapter(owner);
                // Uses the controller's mediaControl, not this poller's field, and skips the
                // request while the controller has none; the next tick is scheduled either way.
                if (controller.hasMediaControl()) {
                    MediaControl mediaControl = controller.mediaControl;
                    mediaControl.getPosition(positionAdapter);
                }

                String serviceNames = controller.getServiceNames();
                // Duration is requested only when the service names contain a decoded marker.
                boolean containsMarker = serviceNames != null && serviceNames.contains(Strings.BillingBridge.decodeString("", ""));
                if (containsMarker) {
                    DurationCallback durationAdapter = new DurationCallback(owner);
                    if (controller.hasMediaControl()) {
                        MediaControl mediaControl = controller.mediaControl;
                        mediaControl.getDuration(durationAdapter);
                    }
                }

                // Poll again every second
                sendEmptyMessageDelayed(1, 1000L);
            }
        }
    };

    public PositionPoller(MediaControl mediaControl) {
        this.mediaControl = mediaControl;
    }

    /**
     * Removing all pending messages breaks the self-rescheduling chain.
     */
    public final void stopPolling() {
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(1);
        Strings.BillingBridge.decodeString("", "");
        Strings.BillingBridge.decodeString("", "");
        Strings.BillingBridge.decodeString("", "");
        Strings.BillingBridge.decodeString("", "");
    }

    /**
     * Clearing the listener drops DurationCallback results still in flight.
     */
    public final void release() {
        stopPolling();
        listener = null;
        ads.callbacks.Analytics.track("", "", "", "", "", "", "", "");
    }
}

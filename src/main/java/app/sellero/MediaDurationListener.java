/*
 * Adapts a Connect SDK duration result by logging it and passing non-null values on through the
 * owner callback's owner to onDurationChanged.
 */
package app.sellero;

import android.util.Log;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;

import app.buffer.BillingBridge;

public final class MediaDurationListener implements MediaControl.DurationListener {
    public final MediaInfoCallback owner;

    public MediaDurationListener(MediaInfoCallback callback) {
        owner = callback;
    }

    @Override
    public void onSuccess(Long l) {
        Log.i(BillingBridge.decode("", ""), BillingBridge.decode("", "") + l);
        // A null duration is still logged but is not forwarded.
        if (l != null) {
            owner.owner.onDurationChanged(l);
        }
    }

    @Override
    public void onError(ServiceCommandError error) {
    }

}

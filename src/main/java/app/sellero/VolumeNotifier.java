/*
 * When a volume read succeeds, calls onVolumeChanged on every observer in the owner's seekQueue in
 * list order, without passing the value read; a failed read only logs the error message under the
 * controller's TAG.
 */
package app.sellero;

import android.util.Log;

import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;

/**
 * Volume listener that notifies the controller's {@link VolumeObserver}s when the volume is read.
 */
public final class VolumeNotifier implements VolumeControl.VolumeListener {

    public final CastMediaController owner;

    public VolumeNotifier(CastMediaController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Float volume) {
        float value = volume;

        for (VolumeObserver observer : owner.seekQueue.observers) {
            observer.onVolumeChanged();
        }
    }

    @Override
    public void onError(ServiceCommandError error) {
        Log.d(CastMediaController.TAG, Strings.BillingBridge.decodeString("", "") + error.getMessage());
    }
}

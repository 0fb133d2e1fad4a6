// Connect SDK replacement (the SDK is not served): the TV's volume (0..1), told to subscribers when it changes.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl {
    interface VolumeListener extends ResponseListener<Float> {
    }

    void subscribeVolume(VolumeListener listener);
}

// Connect SDK replacement (the SDK is not served): what a play/display command started on the TV; closing it stops it.
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.listeners.ResponseListener;

public class LaunchSession {
    private final Object service;

    public LaunchSession(Object service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }

    public void close(ResponseListener<Object> listener) {
        if (service instanceof MediaControl) {
            ((MediaControl) service).stop(listener);
        }
    }
}

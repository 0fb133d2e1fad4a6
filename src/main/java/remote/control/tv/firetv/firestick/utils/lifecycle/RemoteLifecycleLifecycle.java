package remote.control.tv.firetv.firestick.utils.lifecycle;

import callbacks.LifecycleCallback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.HashSet;

import collections.CollectionUtils;

public final class RemoteLifecycleLifecycle implements LifecycleObserver {
    public final Lifecycle lifecycle;
    public final HashSet<LifecycleCallback> listeners = new HashSet<>();

    public RemoteLifecycleLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    public final void register(LifecycleCallback callback) {
        listeners.add(callback);
        Lifecycle appLifecycle = lifecycle;
        if (appLifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            callback.onDestroy();
        } else if (appLifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            callback.onStart();
        } else {
            callback.onStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        for (LifecycleCallback callback : (ArrayList<LifecycleCallback>) CollectionUtils.copyOf(listeners)) {
            callback.onDestroy();
        }
        owner.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        for (LifecycleCallback callback : (ArrayList<LifecycleCallback>) CollectionUtils.copyOf(listeners)) {
            callback.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        for (LifecycleCallback callback : (ArrayList<LifecycleCallback>) CollectionUtils.copyOf(listeners)) {
            callback.onStop();
        }
    }
}

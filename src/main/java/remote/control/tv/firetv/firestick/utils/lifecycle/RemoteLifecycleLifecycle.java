/*
 * Connects an AndroidX Lifecycle to Glide LifecycleListener callbacks. The constructor registers
 * the object as an observer. register() adds a listener and at once replays the current state to
 * it. The annotated handlers pass each ON_START, ON_STOP and ON_DESTROY event on to every
 * registered listener, walking the list returned by CollectionUtils.copyToList rather than the set
 * itself. After ON_DESTROY the object detaches itself from the owner's lifecycle.
 */
package remote.control.tv.firetv.firestick.utils.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.HashSet;

import common.CollectionUtils;

public final class RemoteLifecycleLifecycle implements LifecycleObserver {
    public final Lifecycle lifecycle;
    public final HashSet<LifecycleListener> listeners = new HashSet<>();

    public RemoteLifecycleLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    /**
     * A new listener gets one catch-up call right away: onDestroy when DESTROYED, onStart when
     * STARTED or RESUMED, and onStop for INITIALIZED or CREATED. Registering the same listener
     * twice keeps one set entry but repeats the catch-up call.
     */
    public final void register(LifecycleListener callback) {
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
        for (LifecycleListener callback : (ArrayList<LifecycleListener>) CollectionUtils.copyToList(listeners)) {
            callback.onDestroy();
        }
        // The observer is removed only after every listener has been told, so no later event
        // reaches them; the listener set itself is not cleared.
        owner.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        for (LifecycleListener callback : (ArrayList<LifecycleListener>) CollectionUtils.copyToList(listeners)) {
            callback.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        for (LifecycleListener callback : (ArrayList<LifecycleListener>) CollectionUtils.copyToList(listeners)) {
            callback.onStop();
        }
    }
}

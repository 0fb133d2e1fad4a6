/*
 * Tracks started and destroyed flags and relays start, stop and destroy to registered
 * LifecycleObserver instances. Observers sit in a set backed by a WeakHashMap, so the dispatcher
 * does not keep them reachable and an entry drops once its observer is garbage-collected. An
 * observer added late is given the current state at once.
 */
package lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import common.CollectionUtils;

public final class LifecycleDispatcher implements ObserverRegistry {
    public boolean started;
    public boolean destroyed;
    public final Set<LifecycleObserver> observers = Collections.newSetFromMap(new WeakHashMap<>());

    // A newly added observer is immediately brought to the current state.
    @Override
    public final void addObserver(LifecycleObserver observer) {
        // Destroyed takes priority over started: after start() and then destroy(), both flags are
        // true, so a new observer gets only onDestroy. Adding an observer that is already in the
        // set keeps one entry but repeats the state callback.
        this.observers.add(observer);
        if (this.destroyed) {
            observer.onDestroy();
        } else if (this.started) {
            observer.onStart();
        } else {
            observer.onStop();
        }
    }

    public final void stop() {
        // The flag changes before observers are notified, so an observer added during this loop
        // gets onStop.
        this.started = false;
        // Loops over the list from copyToList rather than over the live set, so observers may add
        // or remove observers inside their callbacks.
        Iterable arrayList = CollectionUtils.copyToList(this.observers);
        for (LifecycleObserver lifecycleObserver : (ArrayList<LifecycleObserver>) arrayList) {
            lifecycleObserver.onStop();
        }
    }

    public final void start() {
        this.started = true;
        Iterable arrayList = CollectionUtils.copyToList(this.observers);
        for (LifecycleObserver lifecycleObserver : (ArrayList<LifecycleObserver>) arrayList) {
            lifecycleObserver.onStart();
        }
    }

    @Override
    public final void removeObserver(LifecycleObserver observer) {
        this.observers.remove(observer);
    }

    public final void destroy() {
        // Set first, so any observer added from within an onDestroy callback is also given
        // onDestroy.
        this.destroyed = true;
        Iterable arrayList = CollectionUtils.copyToList(this.observers);
        for (LifecycleObserver lifecycleObserver : (ArrayList<LifecycleObserver>) arrayList) {
            lifecycleObserver.onDestroy();
        }
    }
}

package dispatch;

import continuations.Resumable;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A dispatched continuation with a slot for a reusable cancellable call. */
public class DispatchedCall implements Resumable {
    volatile Object reusableCall;

    public static final AtomicReferenceFieldUpdater<DispatchedCall, Object> complevelCheck =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedCall.class, Object.class, "reusableCall");
}

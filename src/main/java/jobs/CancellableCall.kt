package jobs

import continuations.Resumable
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A call that can be cancelled, with its resume mode, the continuation it resumes and its state. */
class CancellableCall<T> private constructor(
    @JvmField val resumeMode: Int,
    @JvmField val delegate: Resumable,
    @Volatile @JvmField var state: Any?,
) {
    @Volatile
    @JvmField
    var decision = 0

    /** Leaves the parent job; a call here has none, so nothing is held. */
    fun detachChild() {
    }

    companion object {
        operator fun invoke(resumeMode: Int, delegate: Resumable): CancellableCall<Any?> =
            CancellableCall(resumeMode, delegate, ActiveState.INSTANCE)

        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<CancellableCall<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(CancellableCall::class.java, Any::class.java, "state")

        @JvmField
        val decisionUpdater: AtomicIntegerFieldUpdater<CancellableCall<*>> =
            AtomicIntegerFieldUpdater.newUpdater(CancellableCall::class.java, "decision")
    }
}

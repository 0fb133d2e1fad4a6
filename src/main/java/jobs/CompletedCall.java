package jobs;

/** A completed call's state: its result and the token of an idempotent resume, if any. */
public final class CompletedCall {
    public final Object result;
    public final Object idempotentResume;

    public CompletedCall(Object result, Object idempotentResume) {
        this.result = result;
        this.idempotentResume = idempotentResume;
    }
}

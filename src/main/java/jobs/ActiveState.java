package jobs;

/** The state of a call that is still active. */
public final class ActiveState {
    public static final ActiveState INSTANCE = new ActiveState();

    private ActiveState() {
    }
}

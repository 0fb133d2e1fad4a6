package media.player;

/**
 * What a seek position counts from; only its int value goes on the wire.
 */
public final class QueueTracker {
    public final int value;

    public QueueTracker(int value) {
        this.value = value;
    }
}

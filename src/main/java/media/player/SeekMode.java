package media.player;

/**
 * What a seek position counts from; only its int value goes on the wire.
 */
public final class SeekMode {
    public final int value;

    public SeekMode(int value) {
        this.value = value;
    }
}

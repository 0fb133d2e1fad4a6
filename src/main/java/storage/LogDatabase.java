package storage;

/** A download of the file that reference points at, read as a stream. */
public class LogDatabase {
    public final StorageReference reference;

    public LogDatabase(StorageReference reference) {
        this.reference = reference;
    }
}

package storage;

/** A reference to a file in cloud storage. */
public class StorageReference {
}

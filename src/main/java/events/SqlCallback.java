package events;

/** Is told of the events and the progress of a database operation. */
public interface SqlCallback {
    void onEvent(SqlEvent event, int code, long rowId);

    void onProgress(long bytes);
}

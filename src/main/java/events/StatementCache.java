package events;

/** Holds the callback of the operation still waiting for its event; cleared once the event came. */
public class StatementCache {
    public SqlCallback pendingEvent;
}

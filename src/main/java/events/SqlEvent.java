package events;

/** An event of a database operation, handed to a {@link SqlCallback}. */
public class SqlEvent {
}

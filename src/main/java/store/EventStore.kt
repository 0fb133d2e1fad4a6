package store

/** Stored events and their metadata. */
class EventStore {
    /** A step run on a database value (cursor, record) that gives a result. */
    interface Function {
        fun apply(o: Any): Any?
    }

    /** One metadata entry of an event. */
    data class Metadata(val key: String?, val value: String?)
}

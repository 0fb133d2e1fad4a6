package scheduling

/** Uploads the stored events; [eventStore] keeps them until they are sent or too old to send. */
class UploadScheduler(val eventStore: EventStore) {
    /** The stored events: [cleanUp] drops those too old to send and gives back how many went. */
    interface EventStore {
        fun cleanUp(): Int
    }
}

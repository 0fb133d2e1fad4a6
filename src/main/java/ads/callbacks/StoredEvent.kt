package ads.callbacks

import app.transport.EventRecord
import app.transport.MessageContext

/** An event read back from the store: its row id, where it goes, and the event. */
class StoredEvent(val id: Long, val context: MessageContext, val event: EventRecord)

package app.callbacks

import ads.callbacks.LogDatabase

/** Sends stored events on: reads its batches from [handler]. */
interface EventSender {
    val handler: LogDatabase
}

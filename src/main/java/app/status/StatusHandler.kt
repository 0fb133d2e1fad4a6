package app.status

import status.ConnectStatus

/** Hands each connection status it observes on to [delegate]. */
class StatusHandler(val delegate: Listener) {

    interface Listener {
        fun onStatus(status: ConnectStatus)
    }
}

package net

import app.firetv.net.EngineRegistry

/** Ends the description fetch that took too long: the waiting request gets "". */
class RequestTimeout : Runnable {
    override fun run() {
        EngineRegistry.deliverResult("")
    }
}

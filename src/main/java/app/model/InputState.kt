package app.model

/** The three values the TV answers a client-token request with. */
data class InputState(val token: String, val app: String, val relay: String)

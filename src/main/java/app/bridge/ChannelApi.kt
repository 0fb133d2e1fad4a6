package app.bridge

/** The host side of a channel: answers a request for channels by its argument. */
interface ChannelApi {
    fun loadChannels(argument: String): Any?
}

package api

/** What the host side of a message channel offers: a call with two string arguments. */
interface HostApi {
    fun call(first: String, second: String)
}

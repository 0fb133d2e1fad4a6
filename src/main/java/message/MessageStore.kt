package message

/** The store of messages handed on by key; holds the value it starts with. */
object MessageStore {
    @JvmField
    var initialValue: Any? = null
}

package resources

/** Holds a loaded resource. */
interface ResourceHolder {
    fun get(): Any
}

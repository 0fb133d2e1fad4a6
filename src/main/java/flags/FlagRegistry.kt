package flags

/** Every registered feature flag. */
object FlagRegistry {
    @JvmField
    val all: List<FlagSupplier> = ArrayList()
}

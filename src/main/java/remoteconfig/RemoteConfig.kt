package remoteconfig

/** The remote settings fetched for this app, by key; a key that was never fetched gives its default. */
object RemoteConfig {
    @JvmField
    val values = HashMap<String, String>()

    @JvmStatic
    fun getString(key: String, defaultValue: String): String = synchronized(values) { values[key] } ?: defaultValue
}

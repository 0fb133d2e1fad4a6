package secure

/** The private store of the app's settings. */
object Prefs {
    @JvmField
    val storeName = "secure_prefs"
}

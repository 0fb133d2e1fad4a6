package app.platform

import org.conscrypt.Conscrypt

/** Tells whether Conscrypt can be used here: its classes are present and its native part loads. */
object ConscryptSupport {
    @JvmStatic
    fun isConscryptAvailable(): Boolean = try {
        Class.forName("org.conscrypt.Conscrypt", false, ConscryptSupport::class.java.classLoader)
        Conscrypt.isAvailable()
    } catch (e: Throwable) {
        false
    }

    @JvmStatic
    val isSupported: Boolean = isConscryptAvailable()
}

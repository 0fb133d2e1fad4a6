package secure

import android.content.Context
import remote.control.tv.firetv.firestick.base.BaseApp

/** Reads values kept in the app's private stores. */
class CryptoHelper {
    /** The value of [key] in the store [storeName], or "" when there is none. */
    fun getString(storeName: String, key: String): String =
        BaseApp.instance.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, "") ?: ""

    companion object {
        @JvmField
        var instance: CryptoHelper? = null
    }
}

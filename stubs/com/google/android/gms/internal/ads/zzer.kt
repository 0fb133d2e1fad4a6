// Stand-in for an obfuscated Play services ads logger (not served): writes to the Android log.
package com.google.android.gms.internal.ads

import android.util.Log

object zzer {
    @JvmStatic
    fun zzf(tag: String, message: String) {
        Log.v(tag, message)
    }
}

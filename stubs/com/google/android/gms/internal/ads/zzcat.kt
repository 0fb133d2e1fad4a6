// Stand-in for AdMob's client logger (not served): writes the message to the log.
package com.google.android.gms.internal.ads

import android.util.Log

object zzcat {
    @JvmStatic
    fun zzk(message: String, t: Throwable?) {
        Log.e("Ads", message, t)
    }
}

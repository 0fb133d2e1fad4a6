// Stand-in for Play services measurement's obfuscated feature flags (not served): every flag is off here.
package com.google.android.gms.internal.measurement

object zzoj {
    @JvmStatic
    fun zzc(): Boolean = false

    @JvmStatic
    fun zzf(): Boolean = false

    @JvmStatic
    fun zzl(): Boolean = false

    @JvmStatic
    fun zzo(): Boolean = false

    @JvmStatic
    fun zzw(): Boolean = false
}

// Stand-in for an obfuscated Play services ads binder helper (not served): the binder's local interface, else the binder.
package com.google.android.gms.internal.ads

import android.os.IBinder

object zzbsq {
    @JvmStatic
    fun zzb(binder: IBinder?): Any? = binder?.queryLocalInterface(binder.interfaceDescriptor ?: "") ?: binder
}

// Stand-in for an obfuscated Play services ads interface (not served): a factory of a value and of a binder proxy.
package com.google.android.gms.internal.ads

interface zzcav {
    fun zza(): Any?

    fun zza(obj: Any?): Any?
}

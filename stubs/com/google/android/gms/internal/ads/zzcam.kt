// Stand-in for AdMob's adaptive banner size helper (not served): the size is the width asked for and the given height.
package com.google.android.gms.internal.ads

import adsdk.AdDimension
import android.content.Context

object zzcam {
    @JvmStatic
    fun zzc(context: Context, width: Int, height: Int, orientation: Int): AdDimension = AdDimension(width, height)
}

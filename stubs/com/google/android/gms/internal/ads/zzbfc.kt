// Stand-in for AdMob's native ad options parcel (not served): it only carries the options the loader sets.
package com.google.android.gms.internal.ads

class zzbfc(
    val version: Int,
    val returnUrlsForImageAssets: Boolean,
    val imageOrientation: Int,
    val requestMultipleImages: Boolean,
    val adChoicesPlacement: Int,
    val videoOptions: Any?,
    val customMuteThisAdRequested: Boolean,
    val mediaAspectRatio: Int,
    val swipeGestureDirection: Int,
    val tapsAllowed: Boolean
)

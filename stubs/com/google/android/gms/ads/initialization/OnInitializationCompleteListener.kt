// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): told when initialization is done.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

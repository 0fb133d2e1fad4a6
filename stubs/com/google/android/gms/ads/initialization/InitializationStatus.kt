// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): the adapters' start-up states (none here).
package com.google.android.gms.ads.initialization

class InitializationStatus(val adapterStatusMap: Map<String, Any>)

// Stand-in for Firebase Analytics (no Firebase project here): events are logged locally and sent nowhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    /** Logs the event [name] with its [params]. */
    fun w(params: Bundle?, name: String) {
        Log.d("FirebaseAnalytics", "$name $params")
    }

    /** Standard event parameter names. */
    object Param {
        const val VALUE = "value"
        const val CURRENCY = "currency"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }

    /** The user id the events would carry; kept locally here. */
    fun setUserId(id: String?) {
        Log.d("FirebaseAnalytics", "user id set")
    }
}

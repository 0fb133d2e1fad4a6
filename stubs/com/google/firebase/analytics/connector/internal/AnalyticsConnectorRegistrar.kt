// Stand-in for Firebase's analytics connector registrar (no Firebase here): there is no connector to build.
package com.google.firebase.analytics.connector.internal

import app.dispatch.ComponentContainer

object AnalyticsConnectorRegistrar {
    @JvmStatic
    fun `_lambda$getComponents$0`(container: ComponentContainer): Any = Unit
}

package app.crash

import android.os.Bundle
import app.breadcrumbs.TimedEventLogger
import app.connector.AnalyticsConnector
import app.handlers.BreadcrumbHandler

/** Hears the analytics events and passes each on as a breadcrumb to [collector]. */
class AnalyticsListener : AnalyticsConnector.Listener {
    var collector: BreadcrumbHandler? = null
    var logger: TimedEventLogger? = null

    override fun onMessageTriggered(id: Int, extras: Bundle?) {
        collector?.handleBreadcrumb(extras?.getString("name") ?: return)
    }
}

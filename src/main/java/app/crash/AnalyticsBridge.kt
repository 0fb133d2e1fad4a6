package app.crash

import app.breadcrumbs.BreadcrumbCollector
import app.breadcrumbs.TimedEventLogger
import app.handlers.BreadcrumbHandler

/** Holds the breadcrumb handlers added before analytics was available, then its collector and logger. */
class AnalyticsBridge {
    val handlers: MutableList<BreadcrumbHandler> = ArrayList()
    var collector: BreadcrumbCollector? = null
    var logger: TimedEventLogger? = null
}

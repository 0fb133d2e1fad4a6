package app.breadcrumbs

import app.eventlog.AnalyticsEventLogger
import java.util.concurrent.TimeUnit

/** Logs events through [logger]; [timeUnit] is the unit of the time it waits for an event to be logged. */
class TimedEventLogger(val logger: AnalyticsEventLogger, val timeUnit: TimeUnit)

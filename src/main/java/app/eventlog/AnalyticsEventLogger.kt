package app.eventlog

import app.connector.AnalyticsConnector

/** Logs events through the analytics connector. */
class AnalyticsEventLogger(val connector: AnalyticsConnector)

/*
 * Forwards debug lines to the logger and keeps running totals of named counters.
 */
package app.common;

import logging.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Debug log lines and named counters of the discovery layer.
 */
public final class Metrics {
    public static final class Kinds {
        public enum Kind {
            COUNTER
        }
    }

    /**
     * Totals by counter name.
     */
    public static final Map<String, Double> counters = new ConcurrentHashMap<>();

    private Metrics() {
    }

    public static void log(String source, String message, Throwable t) {
        Logger.debug(source, message, t);
    }

    /**
     * Synchronized so concurrent records can't lose an update between get and put; a new name
     * starts at 0.0, so recording 2.0 twice yields 4.0.
     */
    public static synchronized void record(String name, Kinds.Kind kind, double value) {
        Double total = counters.get(name);
        counters.put(name, (total != null ? total : 0.0) + value);
    }
}

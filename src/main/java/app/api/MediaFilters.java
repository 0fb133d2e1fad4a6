/*
 * Holds two preference string constants and a set of format strings, all produced by
 * BillingBridge.decodeString when the class loads.
 */
package app.api;

import app.buffer.BillingBridge;

public final class MediaFilters {
    public static final String PREF_KEY = BillingBridge.decodeString("", "");
    public static final String PREF_NAME = BillingBridge.decodeString("", "");
    /**
     * The set is public and mutable. Being a HashSet, it holds fewer than eight entries if any of
     * the decoded values repeat.
     */
    public static final java.util.HashSet<String> FORMATS = new java.util.HashSet<String>();

    static {
        FORMATS.add(BillingBridge.decodeString("", ""));
        FORMATS.add(BillingBridge.decodeString("", ""));
        FORMATS.add(BillingBridge.decodeString("", ""));
        FORMATS.add(BillingBridge.decodeString("", ""));
        FORMATS.add(BillingBridge.decodeString("", ""));
        FORMATS.add(BillingBridge.decodeString("", ""));
        FORMATS.add(BillingBridge.decodeString("", ""));
        FORMATS.add(BillingBridge.decodeString("", ""));
    }
}

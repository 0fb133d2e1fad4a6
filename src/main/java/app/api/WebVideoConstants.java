/*
 * Holds a label, a name and a compiled regex, each built from BillingBridge.decodeString when the
 * class loads; an invalid pattern would make class loading fail.
 */
package app.api;

import app.buffer.BillingBridge;

public final class WebVideoConstants {
    public static final String LABEL = BillingBridge.decodeString("", "");
    public static final String NAME = BillingBridge.decodeString("", "");
    public static final java.util.regex.Pattern SOURCE_PATTERN = java.util.regex.Pattern.compile(
            BillingBridge.decodeString("", ""));
}

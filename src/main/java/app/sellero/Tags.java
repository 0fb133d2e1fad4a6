/*
 * Exposes one string constant, decoded once at class initialization.
 */
package app.sellero;

public final class Tags {

    public static final String VALUE = Strings.BillingBridge.decodeString("", "");
}

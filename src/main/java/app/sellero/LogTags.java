/*
 * Holds one string constant, decoded once when the class is initialized.
 */
package app.sellero;

public final class LogTags {

    public static final String VALUE = Strings.BillingBridge.decodeString("", "");
}

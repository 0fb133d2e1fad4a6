/*
 * Holds one string constant, computed once when the class loads.
 */
package app.sellero;

import app.buffer.StringCipher;

public final class Constants {
    public static final String VALUE = StringCipher.BillingBridge.decodeString("", "");
}

package app.sellero;

/** Another name of the string-hiding call: Strings.BillingBridge.decodeString goes to app.buffer.BillingBridge. */
public final class Strings {
    public static final app.buffer.BillingBridge.Companion BillingBridge = app.buffer.BillingBridge.Companion;
}

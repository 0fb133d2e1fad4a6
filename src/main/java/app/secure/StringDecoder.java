package app.secure;

import app.buffer.BillingBridge;

/** Another name of the string-hiding call: it goes to {@link BillingBridge#decodeString}. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String nonce, String key) {
        return BillingBridge.decodeString(nonce, key);
    }
}

package buffer;

import app.buffer.BillingBridge;

/** Another name of the string-hiding call: it goes to {@link BillingBridge#decodeString}. */
public final class PageListener {
    private PageListener() {
    }

    public static String decodeString(String nonce, String key) {
        return BillingBridge.decodeString(nonce, key);
    }
}

package discovery.rpc;

import transport.io.TransportIOException;
import protocol.Protocol;

/**
 * Helpers shared by the remote-call classes.
 */
public final class Hashing {
    private Hashing() {
    }

    /**
     * Closes a request: field stop, struct end and message end.
     */
    public static void finish(Protocol prot) throws TransportIOException {
        prot.writeFieldStop();
        prot.writeStructEnd();
        prot.writeMessageEnd();
    }

    public static String formatMessage(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** The hidden (nonce, key) prefix, value and hidden suffix joined: the name under which a caller files a value in params. */
    public static String signParams(String prefixNonce, String prefixKey, java.util.Map<String, String> params, String value,
                                    String suffixNonce, String suffixKey) {
        return formatMessage(app.buffer.BillingBridge.decodeString(prefixNonce, prefixKey), value,
                app.buffer.BillingBridge.decodeString(suffixNonce, suffixKey));
    }
}

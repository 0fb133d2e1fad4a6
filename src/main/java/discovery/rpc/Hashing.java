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
}

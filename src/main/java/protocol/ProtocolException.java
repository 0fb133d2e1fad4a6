package protocol;

import transport.io.TransportIOException;

/**
 * Data on the wire that the protocol cannot decode.
 */
public class ProtocolException extends TransportIOException {
    public final int type;

    public ProtocolException(String message, int type) {
        super(message);
        this.type = type;
    }
}

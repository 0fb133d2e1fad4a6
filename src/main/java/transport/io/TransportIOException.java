package transport.io;

import core.RpcException;

/**
 * Failure while reading or writing through a transport or protocol.
 */
public class TransportIOException extends RpcException {
    public TransportIOException(String message) {
        super(message);
    }

    public TransportIOException(Throwable cause) {
        super(cause);
    }

    public TransportIOException(String message, Throwable cause) {
        super(message, cause);
    }
}

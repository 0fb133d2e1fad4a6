/*
 * Carries a type code alongside the message; type stays 0 unless the two-argument constructor sets
 * it, and Transport.read uses END_OF_FILE when the stream ends early.
 */
package transport.base;

import transport.io.TransportIOException;

/**
 * Transport failure; type 4 marks the end of the stream.
 */
public class TransportException extends TransportIOException {
    public static final int END_OF_FILE = 4;

    public int type;

    public TransportException(String message) {
        super(message);
    }

    public TransportException(int type, String message) {
        super(message);
        this.type = type;
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}

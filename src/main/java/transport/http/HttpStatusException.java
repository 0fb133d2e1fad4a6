package transport.http;

import transport.io.TransportIOException;

/**
 * An HTTP exchange that failed with the given status code.
 */
public final class HttpStatusException extends TransportIOException {
    public final int status;

    public HttpStatusException(int status, String message) {
        super(message);
        this.status = status;
    }
}

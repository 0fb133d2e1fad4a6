package transport;

import transport.io.TransportIOException;

/**
 * Thrown when checkToken returns a null result
 * @exclude
 */

public final class NullTokenException extends TransportIOException {
  public NullTokenException() {
    // The message is fixed; there is no cause or detail.
    super("checkToken returns null result");
  }
}

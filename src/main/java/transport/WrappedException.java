/*
 * TransportIOException built by passing another exception to the superclass constructor.
 */
package transport;

import transport.io.TransportIOException;

public final class WrappedException extends TransportIOException {

  public WrappedException(final Exception e) {
    super(e);
  }
}

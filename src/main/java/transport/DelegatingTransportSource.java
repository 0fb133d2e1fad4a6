/*
 * Server transport that forwards close, open and interrupt to a wrapped server transport fixed at
 * construction. Subclasses such as BridgeTransportSource change only how transports are accepted.
 */
package transport;

import transport.base.ServerTransport;
import transport.base.TransportException;

/**
 * Wraps another server transport and forwards calls to it
 */
public class DelegatingTransportSource extends ServerTransport {
  public final ServerTransport delegate;

  public DelegatingTransportSource(final ServerTransport trans) {
    this.delegate = trans;
  }

  @Override
  public final void close() {
    delegate.close();
  }

  @Override
  public final void open() throws TransportException {
    delegate.open();
  }

  @Override
  public final void interrupt() {
    delegate.interrupt();
  }
}

package transport;

import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;

/**
 * Wraps each accepted transport in a server side BridgeTransport,
 * which reads the peer's device information when opened
 */
public final class BridgeTransportSource extends DelegatingTransportSource {
  public BridgeTransportSource(final ServerTransport server) {
    super(server);
  }

  @Override
  public final Transport accept() throws TransportException {
    // The bridge starts with no descriptor. open reads the peer's descriptor before accept
    // returns, so a failed read fails the accept.
    final BridgeTransport native_trans = new BridgeTransport(delegate.acceptTransport(), null, true);
    try {
      native_trans.open();
    } catch (TransportException | RuntimeException e) {
      native_trans.close();
      throw e;
    }
    return native_trans;
  }
}

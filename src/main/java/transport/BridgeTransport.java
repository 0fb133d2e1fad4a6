/*
 * Wraps a transport so that opening it first exchanges a device descriptor. The client side writes
 * a one-byte presence flag and then the descriptor. The server side reads that flag with readBool
 * and, if it is set, reads the descriptor into handler. clientOpened and serverOpened are set only
 * after the exchange succeeds, so a later open does not resend or reread it, while a failed
 * exchange is attempted again on the next open.
 */
package transport;

import discovery.rpc.DeviceDescriptor;
import transport.base.Transport;
import transport.base.TransportException;
import transport.io.TransportIOException;
import logging.Logger;
import protocol.BinaryProtocol;

/**
 * Implements a protocol where a Transport endpoint sends the
 * creation information of the node it is reading/writing to
 */
public final class BridgeTransport extends DelegatingTransport {
  public DeviceDescriptor handler;
  public final boolean isServer;

  public boolean clientOpened;
  public boolean serverOpened;

  public BridgeTransport(
    final Transport trans,
    final DeviceDescriptor handler,
    final boolean server) {
    super(trans);
    this.handler = handler;
    this.isServer = server;
  }

  @Override
  public final void open() throws TransportException {
    // Only a client opens the underlying transport. A server-side wrapper is handed an already
    // accepted delegate.
    if ((delegate.isOpen() == false) && isServer == false) {
      delegate.open();
    }
    if (isServer) {
      // Read handler
      if (serverOpened == false) {
        try {
          // Device descriptor here
          final BinaryProtocol local = new BinaryProtocol(delegate);

          final boolean hasDevice = local.readBool();
          if (hasDevice) {
            handler = new DeviceDescriptor();
            handler.read(local);
          }
          // Reached only when the read succeeded; a TransportIOException leaves serverOpened
          // false.
          serverOpened = true;
        } catch (final TransportIOException e) {
          Logger.error("TBridgeTransport", "Open Server Error:", e);
          throw (new TransportException("Bad read of Device", e));
        }
      }
    } else {
      // Write handler
      if (clientOpened == false) {
        try {
          final BinaryProtocol local = new BinaryProtocol(delegate);

          // A null handler is sent as flag 0 with nothing after it, and the server then leaves its
          // own handler untouched.
          local.writeByte((byte)(this.handler != null ? 1 : 0));
          if (this.handler != null) {
            this.handler.write(local);
          }
          clientOpened = true;
        } catch (final TransportIOException e) {
          Logger.error("TBridgeTransport", "Open Client Error:", e);
          throw (new TransportException("Bad write of Device", e));
        }
      }
    }
  }
}

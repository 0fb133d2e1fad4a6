/*
 * Service interface obtained from the platform manager. TransportFactory looks it up only for
 * SECURE server-side channels and uses its createView result as the server transport.
 */
package transport;

import app.core.Component;
import transport.base.TransportException;
import transport.io.TransportIOException;

/**
 * Secure transport service obtained from the platform manager
 */
public interface ProtocolTransport extends Component {
  abstract Object isOpen();

  abstract void flush() throws TransportException;

  abstract ByteSequence getBuffer() throws TransportException;

  abstract NamedTransport createView();

  abstract String getName();

  abstract Object readValue() throws TransportException;

  abstract ProtocolRegistry.Entry getProtocol() throws TransportIOException;

  abstract Object readBytes() throws TransportException;
}

/*
 * Placeholder transport that always reports itself open, does nothing on open or close, and throws
 * on any read or write. key holds the path given by CacheTransportFactory. The static entries
 * table is shared by all instances.
 */
package transport;

import java.util.Hashtable;
import transport.base.Transport;
import transport.base.TransportException;

public final class NullTransport extends Transport {
  public static final Hashtable<String, Object> entries =
      new Hashtable<String, Object>();

  public final String key;

  public NullTransport(final String key) {
    this.key = key;
  }

  @Override
  public final boolean isOpen() {
    return true;
  }

  @Override
  public final void write(byte[] buf, int offset, int length)
      throws TransportException {
    // Any write fails immediately, so callers can only hold or close this transport.
    throw (new TransportException("Should not be written to!!"));
  }

  @Override
  public final void open() throws TransportException {
  }

  @Override
  public final int read(byte[] buf, int off, int len) throws TransportException {
    throw (new TransportException("Should not be read!!"));
  }

  @Override
  public final void close() {
  }
}

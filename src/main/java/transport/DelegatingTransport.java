package transport;

import transport.base.Transport;
import transport.base.TransportException;

/**
 * Wraps another transport and forwards calls to it
 */
public class DelegatingTransport extends Transport {
  /**
   * May be null. Only isOpen, flush and close check for that.
   */
  public Transport delegate;

  public DelegatingTransport(final Transport trans) {
    this.delegate = trans;
  }

  @Override
  public boolean isOpen() {
    if (delegate == null)
      return false;
    return delegate.isOpen();
  }

  @Override
  public void write(final byte[] data, final int offset, final int len)
  throws TransportException {
    delegate.write(data, offset, len);
  }

  @Override
  public void flush() throws TransportException {
    if (delegate == null)
      return;
    delegate.flush();
  }

  @Override
  public int read(final int size, final byte[] result)
  throws TransportException {
    try {
      return (delegate.read(size, result));
    } catch (final TransportException e) {
      // The end of the stream becomes a -1 return instead of an exception; other types propagate.
      if (e.type == TransportException.END_OF_FILE)
        return -1;
      throw e;
    }
  }

  @Override
  public int read(final byte[] data, final int offset, final int size)
  throws TransportException {
    try {
      return delegate.read(data, offset, size);
    } catch (final TransportException e) {
      // Same mapping of the end of the stream to -1 as the other read.
      if (e.type == TransportException.END_OF_FILE)
        return -1;
      throw e;
    }
  }

  @Override
  public final int getBytesRemaining() {
    return delegate.getBytesRemaining();
  }

  @Override
  public final int getBufferPosition() {
    return delegate.getBufferPosition();
  }

  @Override
  public final void consumeBuffer(final int length) {
    delegate.consumeBuffer(length);
  }

  @Override
  public final byte[] getBuffer() {
    return delegate.getBuffer();
  }

  @Override
  public void close() {
    if (delegate == null)
      return;

    // Try to flush first
    try {
      delegate.flush();
    } catch (final Exception e) {
    }
    delegate.close();
  }

}

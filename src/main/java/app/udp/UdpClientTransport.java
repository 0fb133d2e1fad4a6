package app.udp;

import app.buffer.BillingBridge;

import transport.base.TransportException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * UDP Client Transport implementation. This class stores the data in a buffer and writes it out on flush
 */
public final class UdpClientTransport extends UdpTransportBase {

   public final InetSocketAddress remoteAddress;
   public final ByteBuffer buffer;
   public final Object lock = new Object();

   public UdpClientTransport(final String remoteHost, final int remotePort) {

      if (BillingBridge.isNullOrEmpty(remoteHost)) {
         throw new IllegalArgumentException("Remote host cannot be null");
      }

      remoteAddress = new InetSocketAddress(remoteHost, remotePort);

      socket = null;

      synchronized (lock) {
         buffer = ByteBuffer.wrap(new byte[65536]);
      }
   }

   @Override
   public void write(final byte[] buf, final int off, final int len) throws TransportException {
      synchronized (lock) {
         try {
            buffer.put(buf, off, len);
         } catch (java.nio.BufferOverflowException e) {
            throw new TransportException("Messages more than 65536 are not supported. Failed message size :" + len);
         }
      }
   }

   @Override
   public void flush() throws TransportException {
      synchronized (lock) {
         try {
            buffer.flip();
            byte[] buf = new byte[buffer.limit()];
            buffer.get(buf, 0, buffer.limit());
            DatagramPacket packet = new DatagramPacket(buf, 0, buf.length, remoteAddress);
            socket.send(packet);
            buffer.clear();
         } catch (final IOException e) {
            buffer.clear();
            throw new TransportException("Exception when writing data from UDP Socket", e);
         }
      }
   }

   @Override
   public int read(final byte[] buf, final int off, final int len) throws TransportException {
      throw new UnsupportedOperationException("Read is not supported on an UDP Client");
   }
}

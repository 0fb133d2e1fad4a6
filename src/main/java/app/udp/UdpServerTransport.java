package app.udp;

import transport.base.TransportException;

import platform.WorkerThread;
import logging.Logger;

import java.net.DatagramPacket;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

/**
 * UDP Server Transport implementation. This class creates a datagram socket and continuously waits on the socket for data.
 */
public final class UdpServerTransport extends UdpTransportBase {

   private static final int BUFFER_MAX = 65536;
   public final Object lock = new Object();
   public final WorkerThread receiveThread = new WorkerThread("TUdpReader");
   public final ByteBuffer buffer;

   // Index into the buffer where the reads are currently happening
   public int readMark;

   public UdpServerTransport() {
      synchronized (lock) {
         buffer = ByteBuffer.wrap(new byte[BUFFER_MAX]);
         readMark = buffer.position();
      }
   }

   @Override
   public void open() throws TransportException {
      super.open();
      receiveThread.setPriority(Thread.MIN_PRIORITY);
      receiveThread.execute(new ReceiveLoop());
   }

   @Override
   public void close() {
      super.close();
      receiveThread.stopAndWait(2000, 5000);
   }

   @Override
   public void write(final byte[] buf, final int off, final int len) throws TransportException {
      throw new UnsupportedOperationException("Write operation is not supported on an UDP Server Socket");
   }

   @Override
   public void flush() throws TransportException {
   }

   @Override
   public int read(final byte[] buf, final int off, final int len) throws TransportException {

      synchronized (lock) {
         if (available() <= 0) {
            try {
               lock.wait();
            } catch (InterruptedException e) {
               Logger.info("TUdpReader", "Exception when waiting for the data to become available", null);
            }

            // If data has not arrived even after waiting return no data
            if (available() <= 0) {
               return 0;
            }
         }

         final int available = available();

         // Remember the current write position
         final int currPos = buffer.position();

         buffer.position(readMark);

         final int readable = len > available ? available : len;
         buffer.get(buf, off, readable);

         readMark = buffer.position();

         // Set the position to the right write index for the next write
         buffer.position(currPos);

         return readable;
      }
   }

   public int available() {
      synchronized (lock) {
         return buffer.position() - readMark;
      }
   }

   public final class ReceiveLoop extends WorkerThread.WorkerTask {
      public volatile boolean stopped = false;

      public ReceiveLoop() {
         super(0);
      }

      @Override
      public void cancel() {
         stopped = true;
         socket.close();
      }

      @Override
      public void run() {

         final byte[] rxBytes = new byte[BUFFER_MAX];
         while (!stopped) {
            final DatagramPacket receivePacket = new DatagramPacket(rxBytes, BUFFER_MAX);
            try {
               socket.receive(receivePacket);
               if (receivePacket.getLength() <= 0) {
                  continue;
               }

               synchronized (lock) {
                  final int currPos = buffer.position();

                  if (receivePacket.getLength() > buffer.remaining()) {
                     // Set the limit to current write position. Set position to read mark index.
                     // Compact to overwrite all the bytes before the reader index. Set reader index to zero.
                     buffer.limit(buffer.position());
                     buffer.position(readMark);
                     buffer.compact();
                     readMark = 0;
                  }

                  if (receivePacket.getLength() > buffer.remaining()) {
                     Logger.warning("TUdpReader", "Discarding UDP packet as the size is larger than buffer. Buffer Size :"
                           + BUFFER_MAX + ". Received Packet Size :" + receivePacket.getLength(), null);
                  }

                  try {
                     buffer.put(receivePacket.getData(), 0, receivePacket.getLength());
                  } catch (BufferOverflowException boe) {
                     Logger.warning("TUdpReader", "BufferOverflow: Discarding UDP packet as the size is larger than buffer. Buffer Size :"
                           + BUFFER_MAX + ". Received Packet Size :" + receivePacket.getLength(), null);
                  }

                  if (currPos != buffer.position()) {
                     // We wrote to buffer, invoke notify
                     lock.notifyAll();
                  }
               }
            } catch (Exception e) {
               if (!isOpen()) {
                  stopped = true;
                  Logger.info("TUdpReader", "Socket closed already. Stopping continuous receive thread", null);
               } else {
                  Logger.warning("TUdpReader", "Exception when reading data from UDP Socket", e);
               }
            }
         }

         synchronized (lock) {
            //Notify any pending reads when thread is cancelled
            lock.notifyAll();
         }
      }
   }
}

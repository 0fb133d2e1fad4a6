package app.udp;

import transport.base.Transport;
import transport.base.TransportException;

import logging.Logger;

import java.net.DatagramSocket;
import java.net.SocketException;

public abstract class UdpTransportBase extends Transport {

   public volatile DatagramSocket socket = null;

   @Override
   public final boolean isOpen() {
      return socket != null && !socket.isClosed();
   }

   @Override
   public void open() throws TransportException {
      if (socket != null) {
         return;
      }

      try {
         socket = new DatagramSocket();
         socket.setTrafficClass(0x10);
      } catch (SocketException e) {
         throw new TransportException("Could not open a datagram socket");
      }
   }

   @Override
   public void close() {
      if (socket != null) {
         socket.close();
         socket = null;
         Logger.info("TUdpBase", "Closing the Datagram socket", null);
      }
   }
}

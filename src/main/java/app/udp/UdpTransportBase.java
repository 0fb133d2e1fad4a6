package app.udp;

import protocol.Transport;
import protocol.EngineRegistry;

import platform.Logger;

import java.net.DatagramSocket;
import java.net.SocketException;

public abstract class UdpTransportBase extends Transport {

   public volatile DatagramSocket socket = null;

   @Override
   public final boolean isOpen() {
      return socket != null && !socket.isClosed();
   }

   @Override
   public void open() throws EngineRegistry {
      if (socket != null) {
         return;
      }

      try {
         socket = new DatagramSocket();
         socket.setTrafficClass(0x10);
      } catch (SocketException e) {
         throw new EngineRegistry("Could not open a datagram socket");
      }
   }

   @Override
   public void close() {
      if (socket != null) {
         socket.close();
         socket = null;
         Logger.logInfo("TUdpBase", "Closing the Datagram socket", null);
      }
   }
}

package app.udp;

import discovery.rpc.DeviceDescriptor;
import discovery.rpc.Channel;
import discovery.rpc.Hashing;

import app.buffer.BillingBridge;

import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;

import transport.NamedChannel;
import transport.TransportManager;
import transport.PriorityMap;
import transport.TransportOptions;

import platform.DeviceLookup;
import transport.log.TransportListener;
import logging.Logger;

import java.net.DatagramSocket;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * TUDPTransportFactory factory.
 */
public final class UdpTransportFactory implements TransportManager {

   private static final String UDP_SCHEME = "udp";

   @Override
   public void start() {
      Logger.info("TUDPTransportFactory", "UDP Transport factory started", null);
   }

   @Override
   public void stop() {
      Logger.info("TUDPTransportFactory", "UDP Transport factory stopped", null);
   }

   @Override
   public String getName() {
      return UDP_SCHEME;
   }

   @Override
   public boolean isAvailable() {
      return false;
   }

   @Override
   public ServerTransport getDefaultSource() throws TransportException {
      return null;
   }

   @Override
   public ServerTransport getSource() throws TransportException {
      return null;
   }

   @Override
   public Channel getChannel() throws TransportException {
      return null;
   }

   @Override
   public Transport createTransport(final TransportOptions args) throws TransportException {
      return createServerTransport(args);
   }

   @Override
   public int compareTo(Object o) {
      final NamedChannel obj2 = (NamedChannel) o;
      return getConfig().getPriority() - obj2.getConfig().getPriority();
   }

   @Override
   public Transport createServerTransport(final TransportOptions options) throws TransportException {

      final Channel channelId = options.channel;

      // Without a channel a server is created; otherwise a client to the channel's host or fallback host
      if (channelId == null) {
         return new UdpServerTransport();
      } else {
         final String primaryHost = channelId.host;
         final String secondaryHost = channelId.fallbackHost;
         if (BillingBridge.isNullOrEmpty(primaryHost) && BillingBridge.isNullOrEmpty(secondaryHost)) {
            return null;
         } else {
            if (!BillingBridge.isNullOrEmpty(primaryHost)) {
               return new UdpClientTransport(primaryHost, channelId.port);
            } else if (!BillingBridge.isNullOrEmpty(secondaryHost)) {
               return new UdpClientTransport(secondaryHost, channelId.port);
            }
         }
      }

      return null;
   }

   @Override
   public String getAddress(final Transport transport) throws TransportException {
      if (!(transport instanceof UdpServerTransport)) {
         throw new TransportException("Unsupported class as param");
      }
      try {
         final DatagramSocket socket = ((UdpServerTransport) transport).socket;
         final int port = socket.getLocalPort();
         if (port == -1) {
            throw new TransportException("Transport doesn't contain a valid port");
         }
         return new URI(UDP_SCHEME, null, DeviceLookup.localHost(), port, null, null, null).toString();
      } catch (URISyntaxException e) {
         throw new TransportException("Could not create a String connection info", e);
      }
   }

   @Override
   public void setListener(final TransportListener listener) {

   }

   @Override
   public String describeChannel(Channel channel) {
      return null;
   }

   @Override
   public Channel openChannel(final String name, Transport transport) {
      return null;
   }

   @Override
   public Channel openChannelByName(final String channelName) throws TransportException {
      if (BillingBridge.isNullOrEmpty(channelName)) {
         return null;
      } else {
         final URI uri = URI.create(channelName);

         if (UDP_SCHEME.equals(uri.getScheme())) {

            final DeviceDescriptor device = DeviceLookup.findDevice(uri.getHost());

            if (device != null && device.routes != null && device.routes.containsKey("inet")) {

               final Channel endpoint = new Channel(device.routes.get("inet"));
               endpoint.setPort(uri.getPort());
               endpoint.setTimeout(-1);
               return endpoint;
            }

            throw new TransportException(Hashing.formatMessage("Device :", uri.getHost(), " is not reacheable"));
         }

         throw new TransportException("Communication channel id :" + uri.getScheme() + " is not supported by " + this);
      }
   }

   @Override
   public boolean isConnected() {
      return false;
   }

   @Override
   public String formatRequest(ServerTransport source, boolean error) throws TransportException {
      throw new UnsupportedOperationException("Operation not yet implemented");
   }

   @Override
   public PriorityMap getConfig() {
      final PriorityMap map = new PriorityMap();
      map.config.put(PriorityMap.ConfigKey.DATA_CHANNEL, true);
      map.config.put(PriorityMap.ConfigKey.DATA_CHANNEL_RELIABILITY, false);
      return map;
   }
}

package app.udp;

import discovery.rpc.DeviceDescriptor;
import discovery.rpc.Endpoint;
import discovery.rpc.Hashing;

import app.buffer.BillingBridge;

import protocol.Source;
import protocol.Transport;
import protocol.EngineRegistry;

import transport.PrioritizedItem;
import transport.TransportManager;
import transport.PriorityMap;
import transport.TransportOptions;

import platform.DeviceLookup;
import platform.ChannelListener;
import platform.Logger;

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
      Logger.logInfo("TUDPTransportFactory", "UDP Transport factory started", null);
   }

   @Override
   public void stop() {
      Logger.logInfo("TUDPTransportFactory", "UDP Transport factory stopped", null);
   }

   @Override
   public String getScheme() {
      return UDP_SCHEME;
   }

   @Override
   public boolean isReliable() {
      return false;
   }

   @Override
   public Source getDefaultSource() throws EngineRegistry {
      return null;
   }

   @Override
   public Source getFallbackSource() throws EngineRegistry {
      return null;
   }

   @Override
   public Endpoint getChannel() throws EngineRegistry {
      return null;
   }

   @Override
   public Transport createTransport(final TransportOptions args) throws EngineRegistry {
      return createServerTransport(args);
   }

   @Override
   public int compareTo(Object o) {
      final PrioritizedItem obj2 = (PrioritizedItem) o;
      return getPriorityMap().getPriority() - obj2.getPriorityMap().getPriority();
   }

   @Override
   public Transport createServerTransport(final TransportOptions options) throws EngineRegistry {

      final Endpoint channelId = options.channel;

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
   public String getAddress(final Transport transport) throws EngineRegistry {
      if (!(transport instanceof UdpServerTransport)) {
         throw new EngineRegistry("Unsupported class as param");
      }
      try {
         final DatagramSocket socket = ((UdpServerTransport) transport).socket;
         final int port = socket.getLocalPort();
         if (port == -1) {
            throw new EngineRegistry("Transport doesn't contain a valid port");
         }
         return new URI(UDP_SCHEME, null, DeviceLookup.localHost(), port, null, null, null).toString();
      } catch (URISyntaxException e) {
         throw new EngineRegistry("Could not create a String connection info", e);
      }
   }

   @Override
   public void setListener(final ChannelListener listener) {

   }

   @Override
   public String describeChannel(Endpoint channel) {
      return null;
   }

   @Override
   public Endpoint openChannel(final String name, Transport transport) {
      return null;
   }

   @Override
   public Endpoint openChannelByName(final String channelName) throws EngineRegistry {
      if (BillingBridge.isNullOrEmpty(channelName)) {
         return null;
      } else {
         final URI uri = URI.create(channelName);

         if (UDP_SCHEME.equals(uri.getScheme())) {

            final DeviceDescriptor device = DeviceLookup.findDevice(uri.getHost());

            if (device != null && device.endpoints != null && device.endpoints.containsKey("inet")) {

               final Endpoint endpoint = new Endpoint(device.endpoints.get("inet"));
               endpoint.setPort(uri.getPort());
               endpoint.setTimeout(-1);
               return endpoint;
            }

            throw new EngineRegistry(Hashing.formatMessage("Device :", uri.getHost(), " is not reacheable"));
         }

         throw new EngineRegistry("Communication channel id :" + uri.getScheme() + " is not supported by " + this);
      }
   }

   @Override
   public boolean isConnected() {
      return false;
   }

   @Override
   public String formatRequest(Source source, boolean error) throws EngineRegistry {
      throw new UnsupportedOperationException("Operation not yet implemented");
   }

   @Override
   public PriorityMap getPriorityMap() {
      final PriorityMap map = new PriorityMap();
      map.settings.put(PriorityMap.ConfigKey.DATA_CHANNEL, true);
      map.settings.put(PriorityMap.ConfigKey.DATA_CHANNEL_RELIABILITY, false);
      return map;
   }
}

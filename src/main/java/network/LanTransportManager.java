package network;

import android.content.Context;

import app.devices.CastPlaybackController;

import discovery.rpc.Channel;
import discovery.rpc.DeviceDescriptor;

import platform.DeviceLookup;

import socket.SocketServerTransport;
import socket.SocketTransport;

import transport.PriorityMap;
import transport.NamedChannel;
import transport.TransportManager;
import transport.TransportOptions;
import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;
import transport.log.TransportListener;

import java.net.URI;

/**
 * Input channel "inet": TCP on the local network. Its server source listens on a free port;
 * client transports connect to a channel's host, or its fallback host.
 */
public final class LanTransportManager implements TransportManager {
    /**
     * The scheme of every address this class writes, and the only scheme openChannelByName
     * accepts.
     */
    public static final String SCHEME = "tcp";

    public final Context context;
    public final CastPlaybackController controller;
    public TransportListener listener;
    /**
     * Created on the first getDefaultSource call. Until then it is null, so getAddress fails and
     * isConnected is false.
     */
    public SocketServerTransport source;

    public LanTransportManager(Context context, CastPlaybackController controller) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public final String getName() {
        return "inet";
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final PriorityMap getConfig() {
        // A new map is built on each call, so changes made to a returned map are not kept.
        PriorityMap map = new PriorityMap();
        map.config.put(PriorityMap.ConfigKey.DATA_CHANNEL, true);
        map.config.put(PriorityMap.ConfigKey.DATA_CHANNEL_RELIABILITY, true);
        return map;
    }

    @Override
    public final int compareTo(Object o) {
        // Orders managers by config priority; the argument must be a NamedChannel.
        return getConfig().getPriority() - ((NamedChannel) o).getConfig().getPriority();
    }

    @Override
    public final Channel openChannel(String name, Transport trans) {
        return null;
    }

    @Override
    public final String describeChannel(Channel chan) {
        return chan == null ? null : SCHEME + "://" + (chan.host != null ? chan.host : chan.fallbackHost) + ":" + chan.port;
    }

    @Override
    public final Channel getChannel() {
        return null;
    }

    /**
     * The address peers reach this device's server source by: tcp://uuid:port.
     */
    @Override
    public final String getAddress(Transport transport) throws TransportException {
        // The source is read once into a local, so both checks and the port read see the same
        // source.
        SocketServerTransport server = source;
        if (server == null || server.serverSocket == null) {
            throw new TransportException("Server source is not listening");
        }
        // The host part is this device's uuid, which peers resolve through openChannelByName. The
        // port is the one the source socket is bound to.
        return SCHEME + "://" + DeviceLookup.localHost() + ":" + server.serverSocket.getLocalPort();
    }

    @Override
    public final boolean isConnected() {
        // True once the listening socket exists; it says nothing about whether any peer is
        // connected.
        return source != null && source.serverSocket != null;
    }

    @Override
    public final String formatRequest(ServerTransport server, boolean keepalive) throws TransportException {
        throw new UnsupportedOperationException("Operation not yet implemented");
    }

    @Override
    public final Transport createTransport(TransportOptions options) throws TransportException {
        // Delegates to createServerTransport, which opens an outgoing SocketTransport to the
        // options' channel.
        return createServerTransport(options);
    }

    @Override
    public final synchronized ServerTransport getDefaultSource() throws TransportException {
        if (source == null) {
            // Made with port 0. getAddress reads back the port actually bound from serverSocket.
            source = new SocketServerTransport(0);
        }
        return source;
    }

    /**
     * No secure source on this channel.
     */
    @Override
    public final ServerTransport getSource() throws TransportException {
        return null;
    }

    @Override
    public final void setListener(TransportListener l) {
        listener = l;
    }

    /**
     * tcp://uuid:port names the inet route of a known device.
     */
    @Override
    public final Channel openChannelByName(String name) throws TransportException {
        // A null or empty name gives no channel instead of failing.
        if (name == null || name.length() == 0) {
            return null;
        }
        // URI.create throws IllegalArgumentException on a malformed name.
        URI uri = URI.create(name);
        if (!SCHEME.equals(uri.getScheme())) {
            throw new TransportException("Communication channel id :" + uri.getScheme() + " is not supported by " + this);
        }
        DeviceDescriptor device = DeviceLookup.findDevice(uri.getHost());
        if (device == null || device.routes == null || !device.routes.containsKey("inet")) {
            throw new TransportException("Device :" + uri.getHost() + " is not reachable");
        }
        Channel channel = new Channel(device.routes.get("inet"));
        channel.setPort(uri.getPort());
        return channel;
    }

    /**
     * A client transport to the channel; null without a channel or without any host.
     */
    @Override
    public final Transport createServerTransport(TransportOptions options) throws TransportException {
        Channel channel = options.channel;
        if (channel == null) {
            return null;
        }
        // An empty host counts as missing here, so fallbackHost is used in that case too.
        String host = channel.host != null && channel.host.length() > 0 ? channel.host : channel.fallbackHost;
        if (host == null || host.length() == 0) {
            return null;
        }
        // Connects to the chosen host on the channel's port, using the timeout from the options.
        return new SocketTransport(host, channel.port, options.timeout);
    }
}

package discovery.rpc;

/**
 * An open channel of a transport manager: the host to reach (or its fallback), port and timeout.
 */
public final class Channel {
    public String host;
    public String fallbackHost;
    public int port;
    public int timeout;

    /**
     * A channel to the route's addresses: ipv4 first, ipv6 as the fallback.
     */
    public Channel(Route route) {
        host = route.ipv4;
        fallbackHost = route.ipv6;
        port = route.port;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}

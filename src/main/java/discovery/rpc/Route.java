package discovery.rpc;

/**
 * One way to reach a device: addresses and ports.
 */
public final class Route {
    public String ipv4;
    public String ipv6;
    public String uri;
    public int port;
    public int securePort;

    public Route() {
    }

    public Route(Route other) {
        ipv4 = other.ipv4;
        ipv6 = other.ipv6;
        uri = other.uri;
        port = other.port;
        securePort = other.securePort;
    }
}

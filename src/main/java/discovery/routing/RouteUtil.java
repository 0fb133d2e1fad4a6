package discovery.routing;

import discovery.rpc.DeviceDescriptor;
import discovery.rpc.Route;

import java.util.Objects;

/**
 * Compares routes and merges a discovered device's route into a held record.
 */
public final class RouteUtil {
    private RouteUtil() {
    }

    public static boolean sameContent(Route a, Route b) {
        if (a == null || b == null) {
            return a == b;
        }
        return Objects.equals(a.ipv4, b.ipv4) && Objects.equals(a.ipv6, b.ipv6) && Objects.equals(a.uri, b.uri)
                && a.port == b.port && a.securePort == b.securePort;
    }

    /**
     * Copies dev's route under routeKey into target; true when target's route changed. A dev
     * without that route changes nothing.
     */
    public static boolean mergeRecords(DeviceDescriptor target, DeviceDescriptor dev, String routeKey) {
        Route route = dev.routes != null ? dev.routes.get(routeKey) : null;
        if (route == null) {
            return false;
        }
        Route old = target.routes != null ? target.routes.get(routeKey) : null;
        if (sameContent(old, route)) {
            return false;
        }
        target.putRoute(new Route(route), routeKey);
        return true;
    }
}

package discovery.device;

/**
 * Factory type by which a plugin adds discovery endpoints.
 */
public interface SinkProvider {
    DiscoveryEndpoint[] getSinks();
}

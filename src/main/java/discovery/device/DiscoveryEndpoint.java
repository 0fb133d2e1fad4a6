package discovery.device;

/**
 * A discovery endpoint of the platform, known by its id.
 */
public interface DiscoveryEndpoint {
    String getId();
}

package discovery.rpc;

/**
 * Client type of a service that calls no other service.
 */
public interface AppManager {
}

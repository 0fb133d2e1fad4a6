package app.core;

/**
 * A platform service that is also a component of the transport layer.
 */
public interface Component extends PlatformService {
}

package app.core;

/**
 * A platform service that the platform itself provides (endpoint, configuration).
 */
public interface PlatformModule extends PlatformService {
}

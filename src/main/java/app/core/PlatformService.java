package app.core;

/**
 * Marker of a platform service type; services are registered and looked up by such interfaces.
 */
public interface PlatformService {
}

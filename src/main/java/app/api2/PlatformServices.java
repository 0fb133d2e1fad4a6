package app.api2;

import app.core.PlatformService;

/**
 * The engine registry maps this key to its DeviceServices object, so lookups return that instance.
 */
public interface PlatformServices extends PlatformService {
    // This is used as an identifier for a class of services
}

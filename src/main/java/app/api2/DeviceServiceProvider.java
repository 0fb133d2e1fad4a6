/*
 * Marker service type under which AndroidPlatform registers its DeviceServices.
 */
package app.api2;

import app.core.PlatformService;

public interface DeviceServiceProvider extends PlatformService {
}

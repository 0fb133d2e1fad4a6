package app.api2;

import app.core.PlatformService;

import config.Configuration;

/**
 * Service type that supplies a Configuration; extending PlatformService lets it be fetched through
 * getService.
 */
public interface ConfigProvider extends PlatformService {
    Configuration getConfig();
}

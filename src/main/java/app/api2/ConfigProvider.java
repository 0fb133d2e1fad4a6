package app.api2;

import app.core.SeenUrls;

import config.Configuration;

/**
 * Service type that supplies a Configuration; extending SeenUrls lets it be fetched through
 * getService.
 */
public interface ConfigProvider extends SeenUrls {
    Configuration getConfig();
}

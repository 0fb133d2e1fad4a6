package app.platform;

import app.core.PlatformModule;

import config.ConfigReader;
import config.ConfigWriter;

/**
 * Platform module that provides configuration reader and writer.
 *
 */
public interface ConfigProvider extends PlatformModule {
    /**
     * Returns a reader implementation.
     */
    ConfigReader getReader();

    /**
     * Return a writer implementation.
     */
    ConfigWriter getWriter();
}

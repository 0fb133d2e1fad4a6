package app.platform;

import app.core.PlatformHost;
import app.core.PlatformOptions;

import java.util.HashMap;

/**
 * Platform host that also supplies the system services and endpoints.
 *
 */
public interface PlatformConnector<T extends PlatformOptions<?>> extends PlatformHost<T> {

    /**
     * Initializes resources
     */
    void prepare();

    /**
     * Returns a map of system services that are available to the local device.
     */
    HashMap getSystemServices();

    /**
     * Returns the endpoints, keyed by id.
     */
    HashMap getEndpoints();

}

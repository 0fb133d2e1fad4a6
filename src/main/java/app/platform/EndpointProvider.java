package app.platform;

import app.core.PlatformModule;

import endpoint.Endpoint;

/**
 * Platform module that provides an endpoint.
 *
 */
public interface EndpointProvider extends PlatformModule {

    /**
     * Returns the Endpoint.
     */
    Endpoint getEndpoint();
}

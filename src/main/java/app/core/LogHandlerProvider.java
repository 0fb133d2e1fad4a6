/*
 * EndpointProvider that reads the registry's endpoint field on each call, so it sees an Endpoint
 * assigned after construction.
 */
package app.core;

import app.platform.EndpointProvider;

import endpoint.Endpoint;

public final class LogHandlerProvider implements EndpointProvider {
	public final EngineRegistry platform;
	public LogHandlerProvider(EngineRegistry EngineRegistry) {
		this.platform = EngineRegistry;
	}

	@Override
	public final Endpoint getEndpoint() {
		return this.platform.endpoint;
	}
}

package app.core;

import android.content.Context;

import app.api2.DeviceServices;

import discovery.rpc.DeviceDescriptor;

import endpoint.Endpoint;

import registry.PlatformRegistry;

import services.ServiceDescriptionParser;

import java.util.HashMap;

/**
 * The platform built by the host: its context, the services keyed by interface class, the local
 * device and the services parsed from the application's XML.
 */
public final class EngineRegistry implements PlatformOptions<PlatformConfig>, PlatformRegistry {
    public Context context;
    public HashMap<Class<?>, Object> services;
    public DeviceServices deviceServices;
    public ServiceDescriptionParser serviceParser;
    public DeviceDescriptor localDevice;
    public Endpoint endpoint;
    public volatile boolean started;

    public final void start() {
        started = true;
    }

    public final void stop() {
        started = false;
    }
}

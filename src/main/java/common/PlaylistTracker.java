package common;

import app.core.EngineRegistry;
import app.core.FactoryRegistry;
import app.core.PlatformOptions;

import transport.TransportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a platform host: the plugin factories, the host's own services and the platform it
 * builds. The platform manager calls prepare, init, configure and setUpComponents in that order.
 */
public abstract class PlaylistTracker {
    public final FactoryRegistry factoryRegistry = new FactoryRegistry();
    public HashMap services;
    public EngineRegistry platform;

    public PlaylistTracker() {
        services = createServiceMap();
    }

    public abstract HashMap createServiceMap();

    public abstract HashMap getChannels();

    public abstract EngineRegistry createEngineRegistry();

    public abstract void onCreated();

    public abstract void notifyStartListeners();

    public abstract void onReset();

    public void prepare() {
    }

    public void init() {
        platform = createEngineRegistry();
    }

    public PlatformOptions getPlatform() {
        return platform;
    }

    public void configure() {
        onCreated();
    }

    public void setUpComponents() {
        notifyStartListeners();
    }

    /**
     * No system services beyond the platform's built-in ones.
     */
    public HashMap getSystemServices() {
        return new HashMap();
    }

    /**
     * The discovery endpoints, as getChannels builds them from the input channels.
     */
    public HashMap getEndpoints() {
        return getChannels();
    }

    /**
     * Adds an input channel under its name.
     */
    public static void putChannel(Map channels, TransportManager channel) {
        channels.put(channel.getName(), channel);
    }

    public FactoryRegistry getFactoryRegistry() {
        return factoryRegistry;
    }

    /**
     * This host keeps no preferences of its own.
     */
    public PreferenceProvider getPreferenceProvider() {
        return null;
    }
}

/*
 * Contract PlatformManager relies on from its host: initialize calls createPlatformManager, and
 * getService and hasService fall back to the host's lookup when the platform's own map lacks a
 * class. The other methods cover lifecycle callbacks, channel-map creation, engine-registry
 * creation and configuration steps.
 */
package app.core;

import common.PreferenceProvider;

import java.util.concurrent.ConcurrentHashMap;

public interface PlatformHost<T extends PlatformOptions<?>> {
    void onCreated();

    PreferenceProvider getPreferenceProvider();

    FactoryRegistry getFactoryRegistry();

    <F extends PlatformService> boolean hasService(Class<F> cls);

    ConcurrentHashMap createOutputChannels(PlatformOptions handler);

    ConcurrentHashMap createInputChannels(PlatformOptions handler);

    app.platform.PlatformManager createPlatformManager();

    <F extends PlatformService> F getService(Class<F> cls);

    void onDestroyed();

    void onPaused();

    void notifyStartListeners();

    EngineRegistry createEngineRegistry();

    void onResumed();

    void init();

    PlatformOptions getPlatform();

    void configure();

    void setUpComponents();
}

/*
 * Process-wide singleton that ties a PlatformHost to its platform and owns the input and output
 * channel maps. initialize must run once before getInstance or current return anything but null;
 * start and stop then count callers through a static counter, so the platform and channels start
 * with the first start and stop with the matching last stop. Service lookups check the platform's
 * EngineRegistry map first and fall back to the host.
 */
package app.core;

import android.content.Context;

import app.buffer.BillingBridge;

import discovery.rpc.ServiceDescriptor;

import events.EventManager;

import lifecycle.LifecycleDispatcher;

import logging.Logger;

import transport.TransportChannelFactory;
import transport.TransportManager;

import util.NetworkEvent;

import java.security.InvalidParameterException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The PlatformManager holds the platform host, the platform and their
 * channels, gives access to services and starts and stops the channels.
 */
public class PlatformManager  {

    public static PlatformManager instance;
    /**
     * Static, so one count is shared by every caller of start and stop on any manager.
     */
    public static final AtomicInteger startCounter = new AtomicInteger();
    public PlatformHost<? extends PlatformOptions<?>> platformHost;

    public PlatformOptions<? extends PlatformHandle> platform;
    public final LifecycleDispatcher lifecycle = new LifecycleDispatcher();
    public final EventManager eventManager = new EventManager();
    /**
     * Keyed by channel name; ConcurrentHashMap rejects null keys and values, and
     * getExternalChannel reads inputChannels without holding the manager's lock.
     */
    public Map<String, TransportChannelFactory> outputChannels = new ConcurrentHashMap<String, TransportChannelFactory>();
    public Map<String, TransportManager> inputChannels = new ConcurrentHashMap<String, TransportManager>();

    public static synchronized PlatformManager current() {
        return getInstance();
    }

    public static synchronized PlatformManager getInstance() {
        return instance;
    }

    /**
     * A second call throws InvalidParameterException, which extends IllegalArgumentException. The
     * singleton is assigned before setUp runs, so code reached from setUp already finds it through
     * getInstance.
     */
    public static synchronized PlatformManager initialize(PlatformHost<? extends PlatformOptions<?>> platformHost) throws IllegalArgumentException {
        if (instance != null) {
            throw new InvalidParameterException("Platform already initialized!!");
        }
        app.platform.PlatformManager manager = platformHost.createPlatformManager();
        instance = manager;
        manager.setUp(platformHost);
        return manager;
    }

    public void attach(Logger.Handler logger) {
        throw null;
    }

    /**
     * Only the call that raises the counter to 1 starts anything, in the order platform, output
     * channel factories, input channel managers, lifecycle; later calls just log. The platform
     * must be an EngineRegistry or the cast fails.
     */
    public void start() throws Exception {
        Logger.info("PlatformManager", "Starting; waiting on platform.waitForStart().", null);
        synchronized (this) {
            int count = startCounter.incrementAndGet();
            if (count > 1) {
                Logger.info("PlatformManager", "Start request ignored; already started, counter=" + count, null);
                return;
            }
            Logger.info("PlatformManager", "Starting platform; counter=" + count, null);
            ((EngineRegistry) this.platform).start();
            Logger.debug("PlatformManager", "Starting channel factories.", null);
            for (TransportChannelFactory pluginFactory: this.outputChannels.values()){
                pluginFactory.start();
            }
            Logger.debug("PlatformManager", "Start; initializing consumer.", null);
            for (TransportManager channelFactory : this.inputChannels.values()) {
                channelFactory.start();
            }
            this.lifecycle.start();
            Logger.info("PlatformManager", "Started.", null);
        }
    }

    /**
     * The lifecycle dispatcher is stopped on every call, even when the counter shows other users.
     * After two starts the counter is 2: the first stop gives 1 and aborts, the second gives 0 and
     * stops input channels, output factories and platform, the reverse of start. A further stop
     * gives -1 and is ignored, and the next start then sees 0 and starts again.
     */
    public synchronized void stop() {
        Logger.info("PlatformManager", "Stopping.", null);
        this.lifecycle.stop();
        int count = startCounter.decrementAndGet();
        Logger.info("PlatformManager", "Stopping platform manager, counter=" + count, null);
        if (count >= 1) {
            Logger.info("PlatformManager", "Stop aborted; other components are using the platform object; counter=" + count, null);
        } else if (count < 0) {
            Logger.info("PlatformManager", "Stop request ignored; already stopped.", null);
        } else {
            for (TransportManager channelFactory : this.inputChannels.values()) {
                channelFactory.stop();
            }
            for (TransportChannelFactory pluginFactory: this.outputChannels.values()){
                pluginFactory.stop();
            }
            ((EngineRegistry) this.platform).stop();
            Logger.info("PlatformManager", "Stopped.", null);
        }
    }

    /**
     * Platform services win: if the EngineRegistry map holds the class, its value is returned even
     * when the host has one too; otherwise the host is asked, and ServiceNotFoundException is
     * thrown when neither has it, including while both are still null.
     */
    public final synchronized <F extends PlatformService> F getService(Class<F> serviceClass)
            throws ServiceNotFoundException {
        if (this.platform == null || !((EngineRegistry) this.platform).services.containsKey(serviceClass)) {
            if (this.platformHost == null || !this.platformHost.hasService(serviceClass)) {
                throw new ServiceNotFoundException();
            } else {
                return this.platformHost.getService(serviceClass);
            }
        } else {
            return (F) ((EngineRegistry) this.platform).services.get(serviceClass);
        }
    }

    /**
     * Same checks as getService, so true means getService will not throw as long as neither map
     * changes.
     */
    public final synchronized <F extends PlatformService> boolean hasService(Class<F> serviceClass) {
        return (this.platform != null && ((EngineRegistry) this.platform).services.containsKey(serviceClass)) || (this.platformHost != null && this.platformHost.hasService(serviceClass));
    }

    public TransportChannelFactory createChannel(ServiceDescriptor serviceDescriptor, String channelType) {
        throw null;
    }

    /**
     * Network changes concern the platform's subclass; the core has nothing to update.
     */
    public void onNetworkEvent(NetworkEvent event) {
    }

    public final PlatformOptions<? extends PlatformHandle> getPlatform() {
        return platform;
    }

    /**
     * The guard matters because ConcurrentHashMap.get throws NullPointerException for a null key;
     * an unknown name just returns null.
     */
    public final TransportManager getExternalChannel(String channelName) {
        if (BillingBridge.isNullOrEmpty(channelName)) {
            Logger.warning("PlatformManager", "Input channel id is null, can't query external channel", null);
            return null;
        }
        return inputChannels.get(channelName);
    }

    /**
     * Falls back to a fixed id when the registry has no context; the platform itself must already
     * be set, or the cast and field read fail.
     */
    public final String getAppId() {
        Context context = ((EngineRegistry) this.platform).context;
        if (context != null) {
            return context.getPackageName();
        }
        return "com.amzn.wp.default";
    }
}

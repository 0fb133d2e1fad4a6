/*
 * Builds and runs the platform from a host. setUp casts the host to PlatformConnector, runs its
 * init steps, creates output and input channels, loads system services, gathers endpoints and then
 * builds routers. loadSystemServices puts the registrar, discovery and device services plus the
 * connector's services into one registry, and collects any factory registries. loadRouters makes
 * up to one secure and one plain ReceivingTask per input channel. start launches every registry's
 * RegistrarService and hands each router to the connection pool through RouterRunnable; stop
 * undoes this. setUp must run before start and stop, which use routers and systemServices.
 */
package app.platform;

import app.core.PlatformHost;
import app.core.PlatformOptions;

import discovery.device.DeviceRegistrar;
import discovery.device.DeviceService;
import discovery.device.ReceivingTask;
import discovery.device.DiscoveryEndpoint;
import discovery.device.SinkProvider;

import discovery.rpc.ServiceDescriptor;

import events.EventManager;

import listeners.NetworkListener;

import logging.Logger;

import services.HostedService;

import socket.SocketServerTransport;

import transport.NamedTransport;
import transport.ProtocolTransport;
import transport.TransportChannelFactory;
import transport.TransportManager;
import transport.base.ServerTransport;
import util.NetworkEvent;
import util.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Core manager that loads the system services and the routers for the platform's
 * external channels.
 *
 */
public final class PlatformManager extends app.core.PlatformManager {
    /**
     * Same object as platformHost, set in setUp; a host that is not a PlatformConnector makes
     * setUp throw ClassCastException.
     */
    public PlatformConnector<?> connector;

    /**
     * The Thread Pool for creating devices connections.
     */
    public ThreadPool connectionPool;

    /**
     * Holds the connector's endpoints plus those from each SinkProvider, keyed by id; a later
     * endpoint with an existing id replaces the earlier one.
     */
    public Map<String, DiscoveryEndpoint> endpoints;

    /**
     * System services running within the platform.
     */
    public SystemServiceRegistry systemServices;

    /**
     * Optional System service providers
     */
    public final LinkedList<SystemServiceRegistry> factoryServices = new LinkedList<>();

    /**
     * Filled by loadRouters; start and stop iterate it, so both need setUp to have run first.
     */
    public ArrayList<ReceivingTask> routers;
    /**
     * Written inside the synchronized start and stop, and read by RouterRunnable under the manager
     * lock before each serve attempt.
     */
    public volatile boolean started;

    /**
     * Passes the event on in a fixed order: each input channel's TransportManager, then every
     * registered NetworkListener, then the registrar.
     */
    @Override
    public final void onNetworkEvent(NetworkEvent event) {
        Logger.debug("PlatformManager", "onNetworkEvent " + event.toString(), null);

        for (TransportManager transport : inputChannels.values()) {
            transport.onNetworkEvent(event);
        }

        EventManager lifecycle = eventManager;
        // Listeners are walked while their list is locked; an exception from one listener is
        // logged and the remaining listeners still run.
        synchronized (lifecycle.listeners) {
            for (NetworkListener listener : lifecycle.listeners) {
                try {
                    listener.onNetworkChanged();
                } catch (Exception e) {
                    Logger.warning("EventManager", "Exception when calling listener :" + listener, null);
                }
            }
        }

        DeviceRegistrar registrar = getRegistrar();
        // The registrar is null until loadSystemServices has built systemServices, so events that
        // arrive earlier stop here.
        if (registrar == null) {
            Logger.error("PlatformCoreManager", "Explorer onNetworkEvent change ignored since registrar is null", null);
            return;
        }
        registrar.onNetworkEvent(event);
    }

    /**
     * Synchronized, so two setUp calls cannot interleave with each other or with start and stop.
     * The order matters: the output and input channels need the platform read after init,
     * loadSystemServices needs connector, and loadRouters needs inputChannels and the registrar
     * held in systemServices.
     */
    public final synchronized <T extends PlatformOptions<?>> void setUp(PlatformHost<T> host) {
        this.connector = (PlatformConnector<?>) host;

        // The pool is created before prepare and later runs the routers and the connections they
        // accept.
        connectionPool = new ThreadPool("ExternalConnectionPool");
        this.connector.prepare();
        connectionPool.configure(100, true);
        platformHost = host;
        host.init();
        platform = host.getPlatform();
        host.configure();
        host.setUpComponents();
        outputChannels = host.createOutputChannels(platform);
        inputChannels = host.createInputChannels(platform);
        loadSystemServices();
        endpoints = this.connector.getEndpoints();
        // A provider that returns a null array contributes no endpoints.
        List<SinkProvider> endPointProviders = this.connector.getFactoryRegistry().getFactories(SinkProvider.class);
        for (SinkProvider provider : endPointProviders) {
            DiscoveryEndpoint[] moreEndpoints = provider.getSinks();
            if (moreEndpoints != null) {
                for (DiscoveryEndpoint lEndpoint : moreEndpoints) {
                    endpoints.put(lEndpoint.getId(), lEndpoint);
                }
            }
        }
        loadRouters();
    }

    public final void loadRouters() {
        Logger.debug("PlatformCoreManager", "loading routers", null);
        // A capacity of two per channel covers one secure and one plain router for each.
        routers = new ArrayList<>(inputChannels.size() * 2);

        // Secure routers are tried only when a ProtocolTransport service exists; otherwise each
        // channel gets at most the plain router.
        boolean hasProtocolTransport = hasService(ProtocolTransport.class);

        for (TransportManager transportManager : inputChannels.values()) {
            ReceivingTask secureRouter = null;
            if (hasProtocolTransport) {
                secureRouter = createRouter(transportManager, true);
                if (secureRouter != null) {
                    routers.add(secureRouter);
                }
            }
            ReceivingTask plainRouter = createRouter(transportManager, false);
            if (plainRouter != null) {
                routers.add(plainRouter);
            }
            // A channel with no router has nothing serving it, so its TransportManager is stopped.
            if (secureRouter == null && plainRouter == null) {
                transportManager.stop();
            }
        }
    }

    @Override
    public final synchronized void start() throws Exception {
        // Repeated calls are ignored, so the body runs once until stop clears the flag.
        if (started) {
            Logger.debug("PlatformCoreManager", "Start request ignored; already started.", null);
            return;
        }
        started = true;
        super.start();

        Logger.debug("PlatformCoreManager", "Starting system servers...", null);

        // Factory registries start before the device-only registry, and stop uses the same order.
        if (factoryServices != null) {
            for (SystemServiceRegistry tServer : factoryServices) {
                tServer.registrarService.start();
            }
        }
        systemServices.registrarService.start();

        Logger.info("PlatformCoreManager", "Start listening on external connections", null);
        // Each router is served on a pool thread; RouterRunnable retries it and rebuilds its
        // transport after a failure.
        for (ReceivingTask tServer : routers) {
            connectionPool.execute("startRouter", new RouterRunnable(this, tServer));
        }
        Logger.debug("PlatformCoreManager", "Started.", null);
    }

    @Override
    public final synchronized void stop() {
        // The flag is cleared first, so a RouterRunnable that checks it between attempts returns
        // instead of serving again a router being stopped here.
        started = false;
        Logger.info("PlatformCoreManager", "Stopping routers.", null);
        for (ReceivingTask tServer : routers) {
            tServer.stop();
        }

        Logger.info("PlatformCoreManager", "Stopping discovery.", null);
        DeviceRegistrar registrar = getRegistrar();
        // Discovery is stopped only if the registrar was loaded.
        if (registrar != null) {
            registrar.stopDiscovery();
        }
        super.stop();
        Logger.info("PlatformCoreManager", "Stopping system servers.", null);
        if (factoryServices != null) {
            for (SystemServiceRegistry tServer : factoryServices) {
                tServer.registrarService.stop();
            }
        }
        systemServices.registrarService.stop();
        Logger.info("PlatformCoreManager", "Stopped.", null);
    }

    @Override
    public final TransportChannelFactory createChannel(ServiceDescriptor serviceInfo, String appId) {
        // Chooses the output channel. A null serviceInfo uses the appId channel. A service id
        // found in systemServices or in any factory registry uses "cache", and any other id uses
        // appId. Example: an id present only in the second factory registry sets useCache back to
        // true in the loop, so "cache" is chosen.
        boolean useCache = serviceInfo != null;
        if (serviceInfo != null) {
            String serviceId = serviceInfo.serviceId;
            if (!systemServices.services.containsKey(serviceId)) {
                useCache = false;
                for (SystemServiceRegistry serverServices : factoryServices) {
                    if (serverServices.services.containsKey(serviceId)) {
                        useCache = true;
                        break;
                    }
                }
            }
        }
        return outputChannels.get(useCache ? "cache" : appId);
    }

    /**
     * Returns System Service Registrar.
     */
    public final synchronized DeviceRegistrar getRegistrar() {
        // Returns null before loadSystemServices has run; otherwise returns the entry stored under
        // the fixed registrar key, or null if there is none.
        if (systemServices != null) {
            ServiceDescriptor descriptor = new ServiceDescriptor();
            descriptor.serviceId = "amzn.reg";
            descriptor.accessLevel = 3;
            descriptor.version = 1;
            return (DeviceRegistrar) systemServices.services.get("amzn.reg");
        }
        return null;
    }

    /**
     * Returns the current PlatformManager.
     */
    public static synchronized PlatformManager getCurrent() {
        // Both accessors return the shared base-class instance cast to this type; the result is
        // null if none has been set.
        return requireInstance();
    }

    public static synchronized PlatformManager requireInstance() {
        return (PlatformManager) app.core.PlatformManager.instance;
    }

    /**
     * Gets a server transport through createServerTransport and its retries, then wraps it. A
     * secure router gets a fresh view from the ProtocolTransport service; a plain one gets a
     * NamedTransport named after the channel. Returns null and logs a warning when no transport is
     * obtained or any step throws.
     */
    public final ReceivingTask createRouter(TransportManager transportManager, boolean isSecureChannel) {
        ReceivingTask receivingTask = null;

        String externalChannelId = transportManager.getName();

        try {
            ServerTransport baseServiceTransport = createServerTransport(transportManager, isSecureChannel);

            DeviceRegistrar selectorService = getRegistrar();
            if (baseServiceTransport != null) {
                NamedTransport serverTransport;
                if (isSecureChannel) {
                    serverTransport = getService(ProtocolTransport.class).createView();
                } else {
                    serverTransport = new NamedTransport(baseServiceTransport, externalChannelId, 0);
                }
                receivingTask = new ReceivingTask(serverTransport, selectorService, isSecureChannel, connectionPool, externalChannelId);
                Logger.debug("PlatformCoreManager", "Loaded Service router for external transport=" + externalChannelId + ", secure=" + isSecureChannel, null);
                return receivingTask;
            } else {
                Logger.warning("PlatformCoreManager", "Failed to create ServerTransport", null);
            }
        } catch (Exception e) {
            if (receivingTask != null) {
                receivingTask.stop();
            }
        }
        Logger.warning("PlatformCoreManager", "Failed to start service router for " + externalChannelId + ", secure=" + isSecureChannel, null);
        return null;
    }

    /**
     * Builds the device-only map in this order: the new registrar, its discovery agent, a
     * DeviceService over the registrar's device store, then the connector's services, which
     * replace any built-in entry with the same id.
     */
    public final void loadSystemServices() {
        Logger.debug("PlatformCoreManager", "Loading system services:", null);

        HashMap deviceOnlyServices = new HashMap<>();
        DeviceRegistrar registrar = new DeviceRegistrar();
        deviceOnlyServices.put(registrar.description.serviceId, registrar);
        Logger.debug("PlatformCoreManager", "Registrar loaded.", null);
        HostedService discoveryAgent = registrar.discovery;
        deviceOnlyServices.put(discoveryAgent.description.serviceId, discoveryAgent);
        Logger.debug("PlatformCoreManager", "ServiceDiscovery loaded.", null);
        HostedService deviceManager = new DeviceService(registrar.deviceStore);
        deviceOnlyServices.put(deviceManager.description.serviceId, deviceManager);
        Logger.debug("PlatformCoreManager", "DeviceManagerService loaded", null);
        deviceOnlyServices.putAll(connector.getSystemServices());

        systemServices = new SystemServiceRegistry(deviceOnlyServices, registrar);

        Logger.debug("PlatformCoreManager", "Loading factory system services:", null);
        // A factory that returns null adds nothing. An exception from one factory ends the loop,
        // and the registries added before it are kept.
        List<ServiceFactory> factories = connector.getFactoryRegistry().getFactories(ServiceFactory.class);
        try {

            for (ServiceFactory factory : factories) {
                SystemServiceRegistry lServices = factory.create();
                if (lServices != null) {
                    factoryServices.add(lServices);
                }
            }
        } catch (Exception e) {
            Logger.error("PlatformCoreManager", "Failed to load factory services", e);
        }
    }

    /**
     * Makes up to three attempts: secure channels call getSource, plain ones getDefaultSource. A
     * null result and an exception each use up an attempt, and the loop ends on the first non-null
     * transport. Example: throw, then null, then T returns T with retries at 3; three failures
     * return null.
     */
    public static ServerTransport createServerTransport(TransportManager transportManager, boolean isSecureChannel) {

        ServerTransport serverTransport = null;
        int retries = 0;

        while (serverTransport == null && retries < 3) {
            try {
                serverTransport = isSecureChannel ? transportManager.getSource()
                        : transportManager.getDefaultSource();
                if (isSecureChannel) {
                    Logger.debug("PlatformCoreManager", "Created secure transport:" + serverTransport, null);
                    // Logging only: reports whether the socket transport holds a ServerSocket,
                    // without changing the result.
                    if (serverTransport instanceof SocketServerTransport) {
                        boolean isSocketPopulated = ((SocketServerTransport) serverTransport).serverSocket != null;
                        Logger.info("PlatformCoreManager", "  A ServerSocket with non-null content?" + isSocketPopulated, null);
                    }
                }
            } catch (Exception e) {
                Logger.error("PlatformCoreManager", "Exception when creating server transport for channel :" + transportManager.getName() + ": is secure? :" + isSecureChannel + ", retries=" + retries, e);
            } finally {
                retries++;
            }
        }

        return serverTransport;
    }
}

/*
 * Android host for the platform engine: the constructor loads plugin classes by name and registers
 * their factory maps, and createEngineRegistry builds the EngineRegistry with its service map, a
 * persistent device id, the local device descriptor and services parsed from the app's manifest
 * meta-data. The channel methods then assemble the input, output and external channel maps from
 * built-in channels plus the TransportSupplier factories the plugins registered, so a plugin's
 * channels appear only if its class loaded in the constructor. getService and hasService answer
 * from the services map, and the lifecycle hooks do nothing.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import app.api2.DeviceServiceProvider;
import app.api2.DeviceServices;
import app.api2.NoOpInitializer;
import app.api2.PlatformServices;
import app.api2.TaskInitializer;
import app.buffer.BillingBridge;
import app.devices.CastPlaybackController;
import app.platform.ConfigProvider;
import app.platform.EndpointProvider;
import app.platform.PlatformConnector;
import app.udp.UdpTransportFactory;

import common.PlaylistTracker;

import discovery.device.ExternalChannel;
import discovery.rpc.Capabilities;
import discovery.rpc.DeviceDescriptor;
import discovery.rpc.ExtendedInfo;

import endpoint.Endpoint;

import logging.Logger;

import mdns.MdnsChannel;

import memory.MemoryChannelFactory;

import network.LanTransportManager;

import plugin.Plugin;

import registry.PlatformRegistry;

import services.ServiceDescriptionParser;


import transport.CacheTransportFactory;
import transport.TransportChannelFactory;
import transport.TransportManager;
import transport.TransportSupplier;

import text.StringBuilders;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AndroidPlatform extends PlaylistTracker implements PlatformConnector<EngineRegistry> {
    public static final int INITIAL_STATE;
    public PlatformConfig platformServices;
    public Context appContext;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * The handle must be a PlatformConfig, or the cast throws ClassCastException. Plugins load in
     * the order of PluginList.classNames, and each loaded plugin's factory map is appended to
     * factoryRegistry, which later feeds notifyStartListeners and both channel builders.
     */
    public AndroidPlatform(PlatformHandle platformHandle) {
        super();
        platformServices = (PlatformConfig) platformHandle;
        this.appContext = this.platformServices.context;
        FactoryRegistry FactoryRegistry2 = factoryRegistry;
        List<String> plugins = PluginList.classNames;
        Logger.debug("PluginResolver", "ENTER Activate Plugins", null);
        this.appContext.getApplicationContext();
        // A failing plugin never aborts construction: a missing class is logged at info and
        // skipped, and every other failure, including the RuntimeException thrown below for a
        // non-Plugin class and an IllegalArgumentException from register for a mistyped factory,
        // is caught and logged as an error before the loop moves on to the next name.
        for (String plugin : PluginList.classNames) {
            try {
                RuntimeException runtimeException;
                Logger.debug("PluginResolver", "Loading class:" + plugin, null);
                // Class.newInstance needs an accessible no-argument constructor; otherwise
                // InstantiationException or IllegalAccessException is caught and logged.
                Object instantiatedPlugin = Class.forName(plugin).newInstance();
                if (instantiatedPlugin instanceof Plugin) {
                    FactoryRegistry2.register(((Plugin) instantiatedPlugin).getFactories());
                    Logger.debug("PluginResolver", plugin + " Loaded and configured", null);
                } else {
                    Logger.error("PluginResolver", "Not a Plug In:" + plugin, null);
                    runtimeException = new RuntimeException("Not a Plugin:" + plugin);
                    throw runtimeException;
                }
            } catch (ClassNotFoundException e) {
                Logger.info("PluginResolver", "Plugin ClassNotFoundException; ignore; class=" + plugin, null);
            } catch (InstantiationException e2) {
                Logger.error("PluginResolver", "Cannot create plugin.", e2);
            } catch (IllegalAccessException e3) {
                Logger.error("PluginResolver", "Exception loading plugin.", e3);
            } catch (Exception e4) {
                Logger.error("PluginResolver", "Exception configuring plugin.", e4);
            }
        }
        Logger.debug("PluginResolver", "EXIT Activate Plugins", null);
    }

    /**
     * Builds a fresh EngineRegistry on each call, in an order where every object read later
     * already exists; for example descriptor.info is set before DeviceServices is created, because
     * its constructor reads info.deviceType.
     */
    @Override
    public final EngineRegistry createEngineRegistry() {
        EngineRegistry instance = new EngineRegistry();
        Context context = instance.context = this.platformServices.context;
        // Installs WhisperLogHandler as the global Logger handler, so from here on log calls go to
        // Android Log and debug output depends on the app's debuggable flag.
        Logger.info("WPLOG", "New log handler set is :" + String.valueOf(Logger.handler = new WhisperLogHandler(context)), null);
        (instance.services = new HashMap<>()).put(EndpointProvider.class, new LogHandlerProvider(instance));
        instance.services.put(TaskInitializer.class, new NoOpInitializer());
        Logger.info("GenericAndroidPlatform", "Initializing.", null);
        // The device id lives in private preferences (mode 0 is Context.MODE_PRIVATE), so a new
        // one is generated only when no stored value exists and later calls reuse it with isNew
        // false.
        SharedPreferences sharedPreferences = instance.context.getSharedPreferences("WhisperLinkUUIDFile", 0);
        String uuid = sharedPreferences.getString("uuid", null);
        boolean isNew;
        if (uuid == null) {
            Context uuidContext = instance.context;
            // A new id starts as a random UUID with the package name appended, which MD5 then
            // hashes into 16 bytes.
            String longId = UUID.randomUUID().toString() + uuidContext.getPackageName();
            Logger.debug("DeviceIds", "m_szLongID " + longId, null);
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                Logger.error("DeviceIds", "MessageDigst not found", e);
                digest = null;
            }
            digest.update(longId.getBytes(), 0, longId.length());
            byte[] hash = digest.digest();
            String hex = new String();
            // Each byte becomes exactly two hex digits, giving 32 characters in all: 0x0A masks to
            // 10, which is at most 15, so it yields 0a, while -1 masks to 255 and yields ff; the
            // string is then upper-cased.
            for (int i = 0; i < hash.length; i++) {
                int value = hash[i] & 0xff;
                // pad single hex digits with a leading zero
                if (value <= 15) {
                    hex = StringBuilders.append(hex, "0").toString();
                }
                hex = StringBuilders.append(hex, Integer.toHexString(value)).toString();
            }
            uuid = hex.toUpperCase(Locale.US);
            Logger.debug("DeviceIds", "-------------DeviceID Generated------------:" + uuid, null);
            Logger.debug("DeviceIds", "DeviceUUID to return :" + uuid, null);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("uuid", uuid);
            // commit writes synchronously, so the id is stored before it is logged as new and
            // placed in the descriptor.
            editor.commit();
            isNew = true;
        } else {
            isNew = false;
        }
        Logger.info("GenericAndroidPlatform", "setupLocalDevice() UUID=" + uuid + " isNew=" + isNew, null);
        DeviceDescriptor localDevice = new DeviceDescriptor();
        localDevice.name = "";
        localDevice.uuid = uuid;
        localDevice.level = 0;
        localDevice.isSet[0] = true;
        instance.localDevice = localDevice;
        localDevice.properties = new HashMap<>();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;
        String incremental = Build.VERSION.INCREMENTAL;
        // Device info combines fixed category and type strings with the Build values and declares
        // capabilities version 1.
        ExtendedInfo deviceInfo = new ExtendedInfo();
        deviceInfo.category = "Computer";
        deviceInfo.deviceType = "Android";
        deviceInfo.manufacturer = manufacturer;
        deviceInfo.model = model;
        deviceInfo.osVersion = release;
        deviceInfo.osBuild = incremental;
        Capabilities capabilities = new Capabilities();
        deviceInfo.capabilities = capabilities;
        capabilities.version = 1;
        capabilities.isSet[0] = true;
        DeviceDescriptor descriptor = instance.localDevice;
        descriptor.info = deviceInfo;
        Context deviceContext = instance.context;
        // Must come after descriptor.info is assigned, since the DeviceServices constructor reads
        // info.deviceType and would throw NullPointerException on a null info.
        DeviceServices deviceServices = instance.deviceServices = new DeviceServices(deviceContext, descriptor);
        // The same DeviceServices object is stored under three keys, so getService for
        // ConfigProvider, DeviceServiceProvider or PlatformServices returns one instance;
        // PlatformRegistry maps to the registry itself.
        instance.services.put(ConfigProvider.class, deviceServices);
        instance.services.put(DeviceServiceProvider.class, instance.deviceServices);
        instance.services.put(PlatformServices.class, instance.deviceServices);
        instance.services.put(PlatformRegistry.class, instance);
        instance.deviceServices.discovery.initialize();
        instance.endpoint = new Endpoint(instance.context);
        Context parserContext = instance.context;
        BillingBridge bridge = new BillingBridge();
        instance.serviceParser = new ServiceDescriptionParser(parserContext, bridge);
        try {
            PackageManager packageManager = instance.context.getPackageManager();
            // Flag 128 is PackageManager.GET_META_DATA; without it applicationInfo.metaData is not
            // filled and the whisperplay entry would never be found.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(instance.context.getPackageName(), 128);
            BaseBundle metaData = applicationInfo.metaData;
            // The whisperplay meta-data value is read as an XML resource id and parsed for the
            // services this app hosts; without the entry no XML is parsed.
            if (metaData != null && metaData.containsKey("whisperplay")) {
                instance.serviceParser.parse(packageManager.getResourcesForApplication(applicationInfo)
                        .getXml(applicationInfo.metaData.getInt("whisperplay")), applicationInfo.packageName);
                Logger.debug("GenericAndroidPlatform",
                        "Found " + instance.serviceParser.services.size() + " services, and "
                        + instance.serviceParser.dialServices.size() + " dial services in "
                        + applicationInfo.packageName + " xml", null);
            } else {
                Logger.info("GenericAndroidPlatform", "No Whisperplay XML, will not be hosting any services", null);
            }
        } catch (Exception e) {
            Logger.error("GenericAndroidPlatform", "Error parsing Application XML file. No services will be hosted", e);
        }
        Logger.info("GenericAndroidPlatform", "Initialized.", null);
        return instance;
    }

    /**
     * Returns the platform-level subclass that PlatformManager.initialize stores as the singleton
     * before calling setUp on it.
     */
    @Override
    public final app.platform.PlatformManager createPlatformManager() {
        return new app.platform.PlatformManager();
    }

    /**
     * Collects the StartListener from every registered factory map in plugin registration order
     * and calls onStart on each; maps without one add nothing, and an exception from one listener
     * skips the rest.
     */
    @Override
    public final void notifyStartListeners() {
        Iterator<StartListener> startListenerIterator = factoryRegistry.getFactories(StartListener.class).iterator();
        while (startListenerIterator.hasNext()) {
            StartListener onStartListener = startListenerIterator.next();
            onStartListener.onStart();
        }
    }

    @Override
    public final void onCreated() {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onDestroyed() {
    }

    @Override
    public final void onResumed() {
    }

    /**
     * The LAN and UDP channels are added first, then every TransportManager offered by a plugin's
     * TransportSupplier; suppliers returning a null array are skipped, and channels that are not
     * TransportManager instances are left for createOutputChannels.
     */
    @Override
    public final ConcurrentHashMap createInputChannels(PlatformOptions platformOptions) {
        EngineRegistry generic = (EngineRegistry) platformOptions;
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        putChannel(concurrentHashMap, new LanTransportManager(this.appContext, new CastPlaybackController()));
        putChannel(concurrentHashMap, new UdpTransportFactory());
        Iterator supplierIterator = factoryRegistry.getFactories(TransportSupplier.class).iterator();
        while (supplierIterator.hasNext()) {
            TransportSupplier genericFactory = (TransportSupplier) supplierIterator.next();
            transport.NamedChannel[] channels = genericFactory.getChannels();
            if (channels != null) {
                for (transport.NamedChannel genericChannel : channels) {
                    if (genericChannel instanceof TransportManager) {
                        putChannel(concurrentHashMap, (TransportManager) genericChannel);
                    }
                }
            }
        }
        return concurrentHashMap;
    }

    /**
     * Output channels are keyed by name: cache and memory first, then each plugin
     * TransportChannelFactory under getName(); since put replaces, a plugin channel named cache,
     * or a later supplier reusing a name, wins over the earlier entry, and a null name makes
     * ConcurrentHashMap throw NullPointerException.
     */
    @Override
    public final ConcurrentHashMap createOutputChannels(PlatformOptions platformOptions) {
        EngineRegistry generic = (EngineRegistry) platformOptions;
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        concurrentHashMap.put("cache", new CacheTransportFactory());
        Logger.info("PlatformOptionsImpl", "Added memory channel as internal channel", null);
        concurrentHashMap.put("memory", new MemoryChannelFactory());
        Iterator supplierIterator = factoryRegistry.getFactories(TransportSupplier.class).iterator();
        while (supplierIterator.hasNext()) {
            TransportSupplier genericFactory = (TransportSupplier) supplierIterator.next();
            transport.NamedChannel[] channels = genericFactory.getChannels();
            if (channels != null) {
                for (transport.NamedChannel genericChannel : channels) {
                    if (genericChannel instanceof TransportChannelFactory) {
                        transport.NamedChannel genericChannelFactory = (TransportChannelFactory) genericChannel;
                        concurrentHashMap.put(genericChannelFactory.getName(), genericChannelFactory);
                    }
                }
            }
        }
        return concurrentHashMap;
    }

    /**
     * Needs the PlatformManager singleton to exist, as it iterates that manager's inputChannels.
     * Besides mdns, only input channels whose name has an entry in ExternalChannel.descriptions
     * are exposed, keyed by name; a channel with no description is left out.
     */
    @Override
    public final HashMap getChannels() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("mdns", new MdnsChannel(this.appContext));
        PlatformManager platformManager = PlatformManager.getInstance();
        Iterator it = platformManager.inputChannels.values().iterator();
        while (it.hasNext()) {
            TransportManager ch = (TransportManager) it.next();
            String name = ch.getName();
            String description = (String) ExternalChannel.descriptions.get(name);
            ExternalChannel latestChannel;
            if (description != null) {
                latestChannel = new ExternalChannel(name, description);
            } else {
                latestChannel = null;
            }
            if (latestChannel != null) {
                hashMap.put(latestChannel.name, latestChannel);
            }
        }
        return hashMap;
    }

    /**
     * Matches the class key exactly as registered; a subclass or superclass of a registered key
     * does not match.
     */
    @Override
    public final <F extends PlatformService> boolean hasService(Class<F> cls) {
        return services.containsKey(cls);
    }

    /**
     * A missing key throws ServiceNotFoundException instead of returning null; the cast to F is
     * unchecked, so a value stored under the wrong key only fails at the caller.
     */
    @Override
    public final <F extends PlatformService> F getService(Class<F> cls) {
        HashMap registeredServices = services;
        if (!registeredServices.containsKey(cls)) {
            throw new ServiceNotFoundException();
        }
        return (F) registeredServices.get(cls);
    }

    @Override
    public final void onReset() {
    }

    /**
     * Returns a new empty map on every call.
     */
    @Override
    public final HashMap createServiceMap() {
        return new HashMap();
    }
}

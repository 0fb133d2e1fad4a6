/*
 * Keeps registrar state in memory: remote devices by uuid in deviceStore, hosted services by id in
 * services, access grants per service in grantees, and registrar listeners in a list guarded by
 * the object's lock. Announcing only records each target device in deviceStore and logs it.
 * reannounce and refresh repeat that for every service, but only while discovering is set or when
 * forced. notifyServicesChanged runs the list through ServiceListDiffer and refreshes on a change,
 * and lookups return fresh lists copied from the concurrent maps.
 */
package discovery.device;

import app.core.PlatformOptions;
import app.platform.RegisteringService;

import core.RpcException;

import discovery.rpc.AccessStatus;
import discovery.rpc.CallbackHandle;
import discovery.rpc.DeviceDescriptor;
import discovery.rpc.DeviceFilter;
import discovery.rpc.DeviceManager;
import discovery.rpc.ServiceDescriptor;

import errors.ServiceException;

import logging.Logger;

import util.DeviceUtil;
import util.NetworkEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The system registrar ("amzn.reg"): the known devices, the services hosted here, who may use
 * them and the listeners of registrar events.
 */
public final class DeviceRegistrar extends RegisteringService implements DeviceManager {
    /**
     * Registry id that createServiceInfo builds this service's descriptor from.
     */
    public static final String SERVICE_ID = "amzn.reg";

    /**
     * Known remote devices by uuid.
     */
    public final Map<String, DeviceDescriptor> deviceStore = new ConcurrentHashMap<>();
    /**
     * Services hosted on this device by service id.
     */
    public final Map<String, ServiceDescriptor> services = new ConcurrentHashMap<>();
    /**
     * Calls into the differ are serialized by locking this object.
     */
    public final ServiceListDiffer serviceList = new ServiceListDiffer();
    public final ServiceLog serviceLog = new ServiceLog();
    /**
     * Maps a service id to the synchronized set of device ids granted access.
     */
    public final Map<String, Set<String>> grantees = new ConcurrentHashMap<>();
    /**
     * A plain list: every read and write goes through a synchronized method of the registrar.
     */
    public final List<CallbackHandle> listeners = new ArrayList<>();
    public final RegisteringService discovery = new DiscoveryAgent();
    /**
     * Starts true; stopDiscovery clears it and any network event sets it again.
     */
    public volatile boolean discovering = true;

    /**
     * Which device each registered service was recorded for.
     */
    public static final class ServiceLog {
        public final Map<String, DeviceDescriptor> hosts = new ConcurrentHashMap<>();

        /**
         * Records the host device under the service id, or forgets the entry when the device is
         * null.
         */
        public final void record(ServiceDescriptor service, DeviceDescriptor device) {
            if (device != null) {
                hosts.put(service.serviceId, device);
            } else {
                hosts.remove(service.serviceId);
            }
        }
    }

    /**
     * The service discovery agent, registered beside the registrar.
     */
    public static final class DiscoveryAgent extends RegisteringService {
        @Override
        public final ServiceDescriptor createServiceInfo() {
            return descriptor("amzn.discovery");
        }
    }

    /**
     * Builds both this registrar's and the agent's descriptors, so they differ only in service id.
     */
    static ServiceDescriptor descriptor(String serviceId) {
        ServiceDescriptor descriptor = new ServiceDescriptor();
        descriptor.serviceId = serviceId;
        descriptor.accessLevel = 3;
        descriptor.version = 1;
        return descriptor;
    }

    @Override
    public final ServiceDescriptor createServiceInfo() {
        return descriptor(SERVICE_ID);
    }

    /**
     * Makes the service known to the given devices; a null list reaches none.
     */
    public final void announce(List devices, ServiceDescriptor service, PlatformOptions platform) {
        // A null list announces nothing, and an empty one also leaves the store untouched.
        if (devices == null) {
            return;
        }
        for (Object device : devices) {
            DeviceDescriptor d = (DeviceDescriptor) device;
            // A device already known by that uuid is replaced by the one given here.
            deviceStore.put(d.uuid, d);
            Logger.debug("DeviceRegistrar", "Announced " + service.serviceId + " to " + d.uuid, null);
        }
    }

    /**
     * Announces every hosted service again to the known devices.
     */
    public final void reannounce(boolean force) throws ServiceException {
        // force overrides a stopped discovery. refresh passes false, so after stopDiscovery it
        // fails until a network event.
        if (!discovering && !force) {
            throw new ServiceException("Discovery is stopped");
        }
        // One copy of the devices serves every service, so all of them see the same list.
        ArrayList<DeviceDescriptor> devices = new ArrayList<>(deviceStore.values());
        for (ServiceDescriptor service : services.values()) {
            announce(devices, service, null);
        }
    }

    public final void onNetworkEvent(NetworkEvent event) {
        discovering = true;
        Logger.debug("DeviceRegistrar", "Network changed: " + event, null);
    }

    public final void stopDiscovery() {
        discovering = false;
    }

    @Override
    public final ArrayList findDevices(DeviceFilter filter) {
        ArrayList<DeviceDescriptor> found = new ArrayList<>();
        for (DeviceDescriptor device : deviceStore.values()) {
            // A null filter or a null uuid matches every device.
            if (filter == null || filter.deviceUuid == null || filter.deviceUuid.equals(device.uuid)) {
                found.add(device);
            }
        }
        return found;
    }

    @Override
    public final ArrayList findServices(DeviceFilter filter) {
        ArrayList<ServiceDescriptor> found = new ArrayList<>();
        for (ServiceDescriptor service : services.values()) {
            // Services follow the same rule: no filter or no service id returns all of them.
            if (filter == null || filter.serviceId == null || filter.serviceId.equals(service.serviceId)) {
                found.add(service);
            }
        }
        return found;
    }

    /**
     * status 1 for a service hosted here, 0 otherwise.
     */
    @Override
    public final AccessStatus getAccessStatus(String serviceId) {
        AccessStatus status = new AccessStatus();
        status.status = services.containsKey(serviceId) ? 1 : 0;
        return status;
    }

    @Override
    public final AccessStatus getStatusOf(String serviceId) {
        return getAccessStatus(serviceId);
    }

    @Override
    public final DeviceDescriptor getDevice(String uuid) {
        DeviceDescriptor local = DeviceUtil.getLocalDevice();
        // The local device resolves even when it is absent from deviceStore. The null check below
        // matters because ConcurrentHashMap rejects null keys.
        if (local != null && uuid != null && uuid.equals(local.uuid)) {
            return local;
        }
        return uuid == null ? null : deviceStore.get(uuid);
    }

    @Override
    public final String getDeviceAlias(String uuid) {
        DeviceDescriptor device = getDevice(uuid);
        return device != null ? device.name : null;
    }

    @Override
    public final List<ServiceDescriptor> getServicesOf(DeviceDescriptor device) {
        ArrayList<ServiceDescriptor> hosted = new ArrayList<>();
        for (ServiceDescriptor service : services.values()) {
            DeviceDescriptor host = serviceLog.hosts.get(service.serviceId);
            // Services with no recorded host never match, and a null device gets an empty list.
            if (device != null && host != null && host.uuid != null && host.uuid.equals(device.uuid)) {
                hosted.add(service);
            }
        }
        return hosted;
    }

    @Override
    public final ArrayList listDeviceIds() {
        return new ArrayList<>(deviceStore.keySet());
    }

    @Override
    public final ArrayList listDevices() {
        return new ArrayList<>(deviceStore.values());
    }

    @Override
    public final synchronized ArrayList listListeners() {
        // Copied under the lock so callers can walk it while listeners change.
        return new ArrayList<>(listeners);
    }

    @Override
    public final ArrayList listServices() {
        return new ArrayList<>(services.values());
    }

    @Override
    public final void addServiceAccess(ServiceDescriptor service, List<String> devices) {
        Set<String> set = grantees.get(service.serviceId);
        // If two callers race here, putIfAbsent keeps one set and the loser adopts it, so no grant
        // is lost.
        if (set == null) {
            set = java.util.Collections.synchronizedSet(new HashSet<String>());
            Set<String> prior = grantees.putIfAbsent(service.serviceId, set);
            if (prior != null) {
                set = prior;
            }
        }
        // Ids already granted are absorbed by the set.
        set.addAll(devices);
    }

    /**
     * add true grants the devices, false revokes them.
     */
    @Override
    public final void updateServiceAccess(ServiceDescriptor service, List<String> devices, boolean add) {
        if (add) {
            addServiceAccess(service, devices);
        } else {
            revokeServiceAccess(service, devices);
        }
    }

    @Override
    public final void revokeServiceAccess(ServiceDescriptor service, List<String> devices) {
        Set<String> set = grantees.get(service.serviceId);
        // Revoking for a service with no grants does nothing.
        if (set != null) {
            set.removeAll(devices);
        }
    }

    @Override
    public final ServiceDescriptor grantServiceAccess(ServiceDescriptor service, List<String> devices) {
        addServiceAccess(service, devices);
        // Returns the hosted descriptor, or null when the service was never added here.
        return services.get(service.serviceId);
    }

    /**
     * Registers a callback service of this device and returns the handle that reaches it.
     */
    @Override
    public final CallbackHandle createService(String name, String type, int port, short flags, int timeout) {
        ServiceDescriptor service = new ServiceDescriptor();
        // name becomes the service id and type the descriptor's name. Port and timeout are not
        // stored, and an existing service with that id is replaced.
        service.serviceId = name;
        service.name = type;
        service.flags = flags;
        services.put(name, service);
        CallbackHandle handle = new CallbackHandle();
        // The handle points at the local device and the new descriptor.
        handle.device = DeviceUtil.getLocalDevice();
        handle.service = service;
        return handle;
    }

    @Override
    public final void refresh() throws RpcException {
        try {
            reannounce(false);
        } catch (ServiceException e) {
            // Stopped discovery reaches callers as an RpcException carrying the same message.
            throw new RpcException(e.getMessage(), e);
        }
    }

    @Override
    public final void removeService(ServiceDescriptor service) {
        services.remove(service.serviceId);
        // Grants go with the service, so one re-added under the same id starts with none.
        grantees.remove(service.serviceId);
    }

    @Override
    public final void removeDevice(String uuid) {
        deviceStore.remove(uuid);
    }

    @Override
    public final void setDevices(ArrayList devices) {
        // Replaces the whole store: it is cleared first, then refilled, and with a duplicate uuid
        // the later device wins.
        deviceStore.clear();
        publishDevices(devices);
    }

    @Override
    public final void addService(ServiceDescriptor service) {
        services.put(service.serviceId, service);
    }

    /**
     * The services go through the service-list differ; a change re-announces them.
     */
    @Override
    public final void notifyServicesChanged(int kind, List list, boolean announce) throws RpcException {
        boolean changed;
        synchronized (serviceList) {
            // The differ gets a copy of the list and reports whether anything changed.
            changed = serviceList.applyChanges(new ArrayList<ServiceDescriptor>(list));
        }
        // Nothing is re-announced unless the list changed and the caller asked; refresh can then
        // throw if discovery is stopped.
        if (changed && announce) {
            refresh();
        }
    }

    @Override
    public final void publishDevices(List<DeviceDescriptor> devices) {
        for (DeviceDescriptor device : devices) {
            deviceStore.put(device.uuid, device);
        }
    }

    @Override
    public final synchronized void addListener(CallbackHandle handle) {
        listeners.add(handle);
    }

    @Override
    public final synchronized void removeListener(CallbackHandle handle) {
        listeners.remove(handle);
    }

    @Override
    public final void removeRegistrarListener(CallbackHandle handle) {
        // Same as removeListener, as is unregisterListener.
        removeListener(handle);
    }

    @Override
    public final void unregisterListener(CallbackHandle handle) {
        removeListener(handle);
    }

}

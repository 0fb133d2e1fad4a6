/*
 * Declares remote operations over a registry of devices and services. They cover looking devices
 * up, listing devices, device ids, services and listeners, changing service access for lists of
 * strings, adding and removing services and devices, and registering or removing CallbackHandle
 * listeners. Every method can fail with RpcException, so callers must handle a failed remote call
 * on each of them.
 */
package discovery.rpc;

import core.RpcException;
import java.util.ArrayList;
import java.util.List;

public interface DeviceManager {
    /**
     * Several lookups return a raw ArrayList or List, so the compiler checks no element type and
     * callers must cast each element themselves.
     */
    ArrayList findDevices(DeviceFilter deviceFilter) throws RpcException;

    ArrayList findServices(DeviceFilter deviceFilter) throws RpcException;

    AccessStatus getAccessStatus(String str) throws RpcException;

    DeviceDescriptor getDevice(String str) throws RpcException;

    String getDeviceAlias(String str) throws RpcException;

    AccessStatus getStatusOf(String str) throws RpcException;

    List<ServiceDescriptor> getServicesOf(DeviceDescriptor deviceDescriptor) throws RpcException;

    ArrayList listDeviceIds() throws RpcException;

    ArrayList listDevices() throws RpcException;

    ArrayList listListeners() throws RpcException;

    ArrayList listServices() throws RpcException;

    void addServiceAccess(ServiceDescriptor serviceDescriptor, List<String> list) throws RpcException;

    void updateServiceAccess(ServiceDescriptor serviceDescriptor, List<String> list, boolean flag) throws RpcException;

    void revokeServiceAccess(ServiceDescriptor serviceDescriptor, List<String> list) throws RpcException;

    /**
     * createService returns a CallbackHandle, the same type that addListener, removeListener and
     * the other listener methods take.
     */
    CallbackHandle createService(String str, String str2, int i, short s, int i2) throws RpcException;

    ServiceDescriptor grantServiceAccess(ServiceDescriptor serviceDescriptor, List<String> list) throws RpcException;

    void refresh() throws RpcException;

    void removeService(ServiceDescriptor serviceDescriptor) throws RpcException;

    void removeDevice(String str) throws RpcException;

    /**
     * setDevices and notifyServicesChanged also take raw collections, so nothing here constrains
     * what element types are passed in.
     */
    void setDevices(ArrayList arrayList) throws RpcException;

    void addService(ServiceDescriptor serviceDescriptor) throws RpcException;

    void notifyServicesChanged(int i, List list, boolean z) throws RpcException;

    void publishDevices(List<DeviceDescriptor> list) throws RpcException;

    void addListener(CallbackHandle callbackHandle) throws RpcException;

    void removeListener(CallbackHandle callbackHandle) throws RpcException;

    void removeRegistrarListener(CallbackHandle callbackHandle) throws RpcException;

    void unregisterListener(CallbackHandle callbackHandle) throws RpcException;
}

/*
 * Declares the device-service calls a client can make: fetching device info and service summaries,
 * exchanging service summaries, reporting remote services found or lost, looking up a local
 * service, and registering user listeners. DeviceServiceClient implements every one of them as a
 * single request-reply exchange, and each can fail with RpcException.
 */
package discovery.rpc;

import core.RpcException;
import java.util.List;

public interface DeviceService2 {
    ServiceSummary exchangeDeviceServices(ServiceSummary serviceSummary, String str) throws RpcException;

    DatabaseHelper getCurrentUserInfo(boolean z) throws RpcException;

    ServiceSummary getDeviceServices() throws RpcException;

    ServiceSummary getDeviceServicesBySid(String str) throws RpcException;

    DeviceDescriptor getFullDeviceInfo() throws RpcException;

    ServiceDescriptor getLocalService(String str) throws RpcException;

    void remoteServicesFound(DeviceDescriptor deviceDescriptor, List<ServiceDescriptor> list, String str) throws RpcException;

    void remoteServicesLost(DeviceDescriptor deviceDescriptor, List<ServiceDescriptor> list, String str) throws RpcException;

    void deregisterUserListener(CallbackHandle callbackHandle) throws RpcException;

    void registerUserListener(CallbackHandle callbackHandle, boolean z) throws RpcException;

    CallbackHandle getDataExporterFor(String str) throws RpcException;
}

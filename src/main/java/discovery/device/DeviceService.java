/*
 * Registers the device manager as a service: it keeps the map of known devices passed to its
 * constructor and builds its service descriptor from the registrar under a fixed service id.
 */
package discovery.device;

import app.platform.RegisteringService;

import discovery.rpc.DeviceDescriptor;
import discovery.rpc.ServiceDescriptor;

import java.util.Map;

/**
 * The device manager service, over the registrar's store of known devices.
 */
public final class DeviceService extends RegisteringService {
    public final Map<String, DeviceDescriptor> devices;

    public DeviceService(Map<String, DeviceDescriptor> devices) {
        super();
        this.devices = devices;
    }

    @Override
    public final ServiceDescriptor createServiceInfo() {
        return DeviceRegistrar.descriptor("amzn.devicemanager");
    }
}

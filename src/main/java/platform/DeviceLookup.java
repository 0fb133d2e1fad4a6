package platform;

import app.platform.PlatformManager;

import discovery.device.DeviceRegistrar;
import discovery.rpc.DeviceDescriptor;

import util.DeviceUtil;

/**
 * Devices by uuid, as channel addresses name them ("udp://uuid:port").
 */
public final class DeviceLookup {
    private DeviceLookup() {
    }

    /**
     * This device or a device the registrar knows; null for an unknown uuid.
     */
    public static DeviceDescriptor findDevice(String uuid) {
        DeviceDescriptor local = DeviceUtil.getLocalDevice();
        if (local != null && local.uuid != null && local.uuid.equals(uuid)) {
            return local;
        }
        PlatformManager manager = PlatformManager.getCurrent();
        DeviceRegistrar registrar = manager != null ? manager.getRegistrar() : null;
        return registrar != null && uuid != null ? registrar.deviceStore.get(uuid) : null;
    }

    /**
     * The uuid of this device, or null before the platform is set up.
     */
    public static String localHost() {
        DeviceDescriptor local = DeviceUtil.getLocalDevice();
        return local != null ? local.uuid : null;
    }
}

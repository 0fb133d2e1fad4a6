package app.common;

import discovery.rpc.DeviceDescriptor;

import util.DeviceUtil;

/**
 * Which device is this one, which services are the platform's own, and how a device is named in
 * logs.
 */
public final class ServiceRules {
    private ServiceRules() {
    }

    /**
     * True for this device itself.
     */
    public static boolean isPrimary(DeviceDescriptor device) {
        DeviceDescriptor local = DeviceUtil.getLocalDevice();
        return device != null && local != null && local.uuid != null && local.uuid.equals(device.uuid);
    }

    /**
     * The platform's system services ("amzn." names) are not listed.
     */
    public static boolean isHidden(String name) {
        return name != null && name.startsWith("amzn.");
    }

    public static String describe(DeviceDescriptor device) {
        return device == null ? "null" : device.name + " (" + device.uuid + ")";
    }
}

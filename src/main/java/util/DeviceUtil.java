package util;

import app.core.EngineRegistry;
import app.core.PlatformManager;

import discovery.rpc.DeviceDescriptor;

/**
 * This device as the platform describes it.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /**
     * Null while no platform is set up.
     */
    public static DeviceDescriptor getLocalDevice() {
        PlatformManager manager = PlatformManager.getInstance();
        if (manager == null || !(manager.platform instanceof EngineRegistry)) {
            return null;
        }
        return ((EngineRegistry) manager.platform).localDevice;
    }
}

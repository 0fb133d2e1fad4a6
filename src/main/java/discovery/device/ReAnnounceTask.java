/*
 * Runnable that asks the registrar to re-announce this device's services, passing true; any
 * exception is logged and swallowed, so none ever leaves run().
 */
package discovery.device;

import logging.Logger;

/**
 * Re-announces this device's services through the registrar.
 */
public final class ReAnnounceTask implements Runnable {
    public final DeviceRegistrar registrar;

    public ReAnnounceTask(DeviceRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final void run() {
        try {
            registrar.reannounce(true);
        } catch (Exception e) {
            Logger.error("ReAnnounceTask", "Re-announce failed", e);
        }
    }
}

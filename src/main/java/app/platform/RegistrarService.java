/*
 * Serves the services listed in its options and answers every connection with the registrar passed
 * at construction. It makes no outgoing connections and does nothing on close.
 */
package app.platform;

import discovery.rpc.AppManager;
import discovery.rpc.DeviceManager;

import discovery.device.DeviceRegistrar;

import errors.ServiceException;

import services.HostedServiceSet;

import util.Connection;

/**
 * Bridge task that serves the device registrar.
 */
public final class RegistrarService extends HostedServiceSet<DeviceManager, AppManager> {
    public final DeviceManager registrar;

    public RegistrarService(HostedServiceSet.Options options, DeviceRegistrar registrar) {
        super(options);
        this.registrar = registrar;
    }

    @Override
    public final void closeConnection(Connection<DeviceManager, AppManager> connection) {
        // do nothing.
    }

    @Override
    public final DeviceManager getHandler(Connection<DeviceManager, AppManager> connection) {
        return registrar;
    }

    @Override
    public final Connection<DeviceManager, AppManager> openConnection() throws ServiceException {
        // this service does not invoke any other service
        return null;
    }
}

/*
 * Base for hosted services that register their own descriptor with the current platform's device
 * registrar and announce it to devices. The constructor takes the descriptor from
 * createServiceInfo. register records it in the registrar's service list, log and map before
 * announcing it.
 */
package app.platform;

import discovery.device.DeviceRegistrar;
import discovery.device.ReAnnounceTask;
import discovery.device.ServiceListDiffer;

import discovery.rpc.DeviceDescriptor;
import discovery.rpc.ServiceDescriptor;

import errors.ServiceException;

import services.HostedService;

import logging.Logger;

import transport.TransportChannelFactory;

import util.DeviceUtil;
import util.TaskRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class RegisteringService extends HostedService {
    /** Registration timeout (10s). */
    public static final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(10);

    public abstract ServiceDescriptor createServiceInfo();


    public RegisteringService() {
        super();
        // createServiceInfo runs during construction, before subclass field initializers, so
        // implementations must not depend on their own instance fields.
        description = createServiceInfo();
    }

    @Override
    public final int getChannelLevel(TransportChannelFactory connection) {
        // the 'cache' channel gets level 1, every other channel level 3
        if (connection.getName().equals("cache")) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * Needs PlatformManager set up, because the registrar comes from its system services.
     */
    @Override
    public final void register(List devices) throws ServiceException {
        DeviceRegistrar registrar = PlatformManager.getCurrent().getRegistrar();
        ServiceDescriptor serviceInfo = this.description;
        ServiceListDiffer serviceList = registrar.serviceList;
        boolean changed;
        // The service list is locked only while the descriptor is applied. A reported change
        // queues an asynchronous ReAnnounceTask instead of re-announcing on this thread.
        synchronized (serviceList) {
            ArrayList pending = new ArrayList<>();
            pending.add(serviceInfo);
            changed = serviceList.applyChanges(pending);
        }
        if (changed) {
            Logger.warning("RegistrarService", "The code should never reach here, please file a bug", null);
            TaskRunner.runAsync("RegistrarService_reAnnounce", new ReAnnounceTask(registrar));
        }
        DeviceDescriptor localDevice = DeviceUtil.getLocalDevice();
        registrar.serviceLog.record(serviceInfo, localDevice);
        registrar.services.put(serviceInfo.serviceId, serviceInfo);
        registrar.announce(devices, serviceInfo, PlatformManager.requireInstance().getPlatform());
    }

    @Override
    public final int getTimeout() {
        return timeoutMillis;
    }
}

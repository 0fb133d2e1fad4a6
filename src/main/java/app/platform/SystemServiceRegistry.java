/*
 * Pairs a service map with one RegistrarService that hosts all of its values; both are built in
 * the constructor.
 */
package app.platform;

import discovery.device.DeviceRegistrar;

import services.HostedServiceSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry to manage the set of system services running on a device.
 *
 */
public final class SystemServiceRegistry {
    public RegistrarService registrarService;

    public final Map<String, RegisteringService> services;

    public SystemServiceRegistry(HashMap base, DeviceRegistrar registrar) {
        // The given map is kept as it is, but its values are copied into a list, so entries added
        // later are not hosted by registrarService.
        services = base;
        ArrayList ps = new ArrayList<>(base.values());
        HostedServiceSet.Options options = new HostedServiceSet.Options(ps);
        options.poolSize = 30;
        options.name = "SystemServices";
        registrarService = new RegistrarService(options, registrar);
    }

}

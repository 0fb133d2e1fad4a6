package services;

import errors.ServiceException;

import logging.Logger;

import util.Connection;

import java.util.List;

/**
 * Serves a set of hosted services: start registers each of them, stop ends serving.
 */
public abstract class HostedServiceSet<H, C> {
    /**
     * The services to serve, the size of the pool that serves them and its name.
     */
    public static final class Options {
        public final List services;
        public int poolSize;
        public String name;

        public Options(List services) {
            this.services = services;
        }
    }

    public final Options options;
    public volatile boolean started;

    public HostedServiceSet(Options options) {
        this.options = options;
    }

    public abstract void closeConnection(Connection<H, C> connection);

    public abstract H getHandler(Connection<H, C> connection);

    public abstract Connection<H, C> openConnection() throws ServiceException;

    /**
     * A service that fails to register is logged, and the others still register.
     */
    public void start() {
        started = true;
        for (Object service : options.services) {
            try {
                ((HostedService) service).register(null);
            } catch (Exception e) {
                Logger.error("HostedServiceSet", "Failed to register service in " + options.name, e);
            }
        }
    }

    public void stop() {
        started = false;
    }
}

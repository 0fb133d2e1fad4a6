/*
 * Serves one ReceivingTask on a pool thread for at most four attempts. Each attempt first checks,
 * under the manager lock, that the platform is started. From the second attempt on, it builds a
 * new server transport for the router's channel, restarts that channel and asks the registrar to
 * reannounce. After serve returns or throws a TransportException, a set stopped flag ends the run;
 * otherwise the router is stopped and the next attempt begins.
 */
package app.platform;

import discovery.device.ReceivingTask;

import errors.ServiceException;

import logging.Logger;

import transport.NamedTransport;
import transport.ProtocolTransport;
import transport.TransportManager;
import transport.base.ServerTransport;
import transport.base.TransportException;

/**
 * Serves a router, re-creating its server transport between retries.
 *
 */
public final class RouterRunnable implements Runnable {

    public final PlatformManager manager;
    public final ReceivingTask router;

    public RouterRunnable(PlatformManager manager, ReceivingTask router) {
        this.manager = manager;
        this.router = router;
    }

    @Override
    public final void run() {
        // Attempt 0 serves the transport made by createRouter. Attempts 1 to 3 rebuild it first,
        // and a failed rebuild uses up that attempt without serving.
        for (int i = 0; i < 4; ++i) {
            // Locks the manager, as start and stop do, so this check cannot interleave with them.
            synchronized (manager) {
                if (!manager.started) {
                    Logger.debug("PlatformCoreManager", "Platform is not started, no need to serve thread pool router anymore", null);
                    return;
                }
            }
            if (i != 0) {
                // Before attempting to serve, let's get a new server transport
                boolean isGetDelegatedTransportSuccess;
                try {
                    // Only a router holding a NamedTransport is rebuilt; any other transport
                    // counts as a failed rebuild. Secure routers get a new ProtocolTransport view,
                    // plain ones a NamedTransport over the new server transport.
                    if (router.transport instanceof NamedTransport) {
                        String channel = router.channel;
                        TransportManager factory = manager.inputChannels.get(channel);
                        if (factory != null) {
                            boolean secure = router.secure;
                            ServerTransport serverTransport = PlatformManager.createServerTransport(factory, secure);
                            if (serverTransport != null) {
                                router.setTransport(secure ? manager.getService(ProtocolTransport.class).createView()
                                        : new NamedTransport(serverTransport, channel, 0));
                                factory.start();
                                manager.getRegistrar().reannounce(false);
                                isGetDelegatedTransportSuccess = true;
                            } else {
                                Logger.warning("PlatformCoreManager", "Fail to get a delegate server transport after retries. ", null);
                                isGetDelegatedTransportSuccess = false;
                            }
                        } else {
                            Logger.warning("PlatformCoreManager", "Invalid external communication channel factory", null);
                            isGetDelegatedTransportSuccess = false;
                        }
                    } else {
                        Logger.warning("PlatformCoreManager", "The server transport is not a valid TWhisperLinkServerTransport", null);
                        isGetDelegatedTransportSuccess = false;
                    }
                } catch (ServiceException e) {
                    Logger.warning("PlatformCoreManager", "Could not re-create server transport:" + e.getMessage(), null);
                    isGetDelegatedTransportSuccess = false;
                }
                Logger.debug("PlatformCoreManager", "Result of re-initializing router :" + isGetDelegatedTransportSuccess + ", on channel :" + router.channel + ", isSecure :" + router.secure, null);
                if (!isGetDelegatedTransportSuccess) {
                    Logger.debug("PlatformCoreManager", "Fail to recreate thread pool router, try again", null);
                    continue;
                }
            }
            // Only TransportException is caught here; any other exception from serve ends run.
            try {
                // Clears the flag only when it is set, so the check after serve reflects a stop
                // during this attempt and not a value left from an earlier one.
                router.stopped.compareAndSet(true, false);
                Logger.debug("PlatformCoreManager", "Started router on channel :" + router.channel + ", isSecure :" + router.secure + ". Attempting to serve", null);
                router.serve();
            } catch (TransportException e) {
                Logger.error("PlatformCoreManager", "Thread pool serve failed, retry=" + i + ", channel=" + router.channel + ", isSecure=" + router.secure, e);
            }
            if (router.stopped.get()) {
                Logger.debug("PlatformCoreManager", "Thread pool is stopped normally, don't need to retry anymore", null);
                return;
            } else {
                router.stop();
            }
        }
    }

}

/*
 * Accepts connections on one channel's server transport and hands each one to the thread pool,
 * where a processor dispatches calls to the registrar until the connection ends or the task stops.
 * serve() blocks in its accept loop on the calling thread. stop() sets the shared stopped flag,
 * then interrupts and closes the transport, which ends the blocked accept. An accept failure after
 * stop counts as a normal return; before stop it is rethrown.
 */
package discovery.device;

import discovery.rpc.ServiceProcessor;

import logging.Logger;

import protocol.BinaryProtocol;

import transport.NamedTransport;
import transport.base.Transport;
import transport.base.TransportException;

import util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Router of one input channel: accepts connections on its server transport and serves the
 * registrar's calls on each of them from the pool.
 */
public final class ReceivingTask {
    /**
     * Volatile so that stop(), running on another thread, sees a transport swapped in by
     * setTransport.
     */
    public volatile NamedTransport transport;
    public final DeviceRegistrar registrar;
    public final boolean secure;
    public final ThreadPool pool;
    public final String channel;
    public final AtomicBoolean stopped = new AtomicBoolean();

    public ReceivingTask(NamedTransport transport, DeviceRegistrar registrar, boolean secure, ThreadPool pool, String channel) {
        this.transport = transport;
        this.registrar = registrar;
        this.secure = secure;
        this.pool = pool;
        this.channel = channel;
    }

    public final void setTransport(NamedTransport transport) {
        this.transport = transport;
    }

    /**
     * Returns once stopped; an accept failure while running is thrown.
     */
    public final void serve() throws TransportException {
        // Read once into a local so the loop keeps using the transport it opened, even if
        // setTransport replaces the field meanwhile.
        NamedTransport source = transport;
        source.open();
        // One processor is shared by every connection on this channel.
        final ServiceProcessor<DeviceRegistrar> processor = new ServiceProcessor<>(registrar);
        while (!stopped.get()) {
            final Transport client;
            try {
                client = source.accept();
            } catch (TransportException e) {
                // stop() closing the transport makes accept throw, so a throw seen with the flag
                // set is the expected way out.
                if (stopped.get()) {
                    return;
                }
                throw e;
            }
            pool.execute("serve-" + channel, new Runnable() {
                @Override
                public void run() {
                    BinaryProtocol prot = new BinaryProtocol(client);
                    try {
                        while (!stopped.get() && processor.dispatch(prot, prot)) {
                        }
                    } catch (Exception e) {
                        Logger.debug("ReceivingTask", "Connection on " + channel + " ended: " + e.getMessage(), null);
                    } finally {
                        client.close();
                    }
                }
            });
        }
    }

    public final void stop() {
        stopped.set(true);
        NamedTransport source = transport;
        if (source != null) {
            source.interrupt();
            source.close();
        }
    }
}

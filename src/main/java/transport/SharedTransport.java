package transport;

import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;

/**
 * Server source of the in-process "cache" channel. No peer ever connects through it, so accept
 * waits until the source is closed or interrupted and then fails.
 */
public final class SharedTransport extends ServerTransport {
    private boolean stopped;

    @Override
    public final synchronized void open() {
        stopped = false;
    }

    @Override
    public final synchronized void close() {
        stopped = true;
        notifyAll();
    }

    @Override
    public final synchronized void interrupt() {
        close();
    }

    @Override
    public final synchronized Transport acceptTransport() throws TransportException {
        while (!stopped) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new TransportException(TransportException.END_OF_FILE, "Cache source closed");
    }
}

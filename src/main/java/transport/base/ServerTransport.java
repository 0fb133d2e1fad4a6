/*
 * Subclasses override acceptTransport, and accept adds a null check over it; the base version
 * refuses to accept, while open, close and an optional interrupt frame a source's life.
 */
package transport.base;

/**
 * Listens for peers and hands out one Transport per accepted connection.
 */
public abstract class ServerTransport {
    public abstract void open() throws TransportException;

    public abstract void close();

    /**
     * A null from acceptTransport becomes a TransportException, so callers get a transport or an
     * exception.
     */
    public Transport accept() throws TransportException {
        Transport transport = acceptTransport();
        if (transport == null) {
            throw new TransportException("accept() may not return NULL");
        }
        return transport;
    }

    public Transport acceptTransport() throws TransportException {
        throw new TransportException("accept not supported");
    }

    public void interrupt() {
    }
}

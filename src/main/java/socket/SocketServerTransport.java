/*
 * Owns one listening server socket, created by open and dropped by close or interrupt, from which
 * acceptTransport makes one SocketTransport per incoming connection. Open and close are
 * synchronized and do nothing when repeated. Accept runs outside the lock, so a close from another
 * thread makes a blocked accept throw "Accept failed".
 */
package socket;

import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * A server transport listening on a TCP port (0 picks a free one).
 */
public final class SocketServerTransport extends ServerTransport {
    public final int port;
    public volatile ServerSocket serverSocket;

    public SocketServerTransport(int port) {
        this.port = port;
    }

    @Override
    public final synchronized void open() throws TransportException {
        if (serverSocket != null) {
            return;
        }
        try {
            ServerSocket socket = new ServerSocket();
            try {
                // Set before bind so the port can be bound again while an earlier socket's
                // connections linger in TIME_WAIT.
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(port));
            } catch (IOException e) {
                // Closed here because the socket is not yet stored in the field, so close() could
                // not reach it.
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
                throw e;
            }
            serverSocket = socket;
        } catch (IOException e) {
            throw new TransportException("Could not listen on port " + port, e);
        }
    }

    @Override
    public final synchronized void close() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                // already closed
            }
            serverSocket = null;
        }
    }

    @Override
    public final void interrupt() {
        close();
    }

    @Override
    public final Transport acceptTransport() throws TransportException {
        // Copied to a local so that a concurrent close nulling the field cannot cause a null
        // dereference between the check and accept.
        ServerSocket socket = serverSocket;
        if (socket == null) {
            throw new TransportException(TransportException.END_OF_FILE, "Server socket closed");
        }
        try {
            return new SocketTransport(socket.accept());
        } catch (IOException e) {
            throw new TransportException("Accept failed", e);
        }
    }
}

/*
 * Wraps a TCP socket as a Transport in one of two ways. It either takes a socket a server has
 * already accepted, whose streams are taken at once, or acts as a client that open connects to a
 * host and port before taking its streams. Reads, writes and flushes go straight to those streams,
 * and each IOException is rethrown as a TransportException.
 */
package socket;

import transport.base.Transport;
import transport.base.TransportException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A transport over a TCP socket.
 */
public final class SocketTransport extends Transport {
    public final Socket socket;
    public final String host;
    public final int port;
    public final int timeout;
    public InputStream in;
    public OutputStream out;

    /**
     * An accepted socket, already connected.
     */
    public SocketTransport(Socket socket) throws TransportException {
        this.socket = socket;
        this.host = null;
        // For an accepted socket this is the remote peer's port, and host stays null.
        this.port = socket.getPort();
        this.timeout = 0;
        streams();
    }

    /**
     * A client socket to host:port, connected by open.
     */
    public SocketTransport(String host, int port, int timeout) {
        this.socket = new Socket();
        this.host = host;
        this.port = port;
        this.timeout = timeout;
    }

    private void streams() throws TransportException {
        try {
            in = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (IOException e) {
            throw new TransportException("Could not get socket streams", e);
        }
    }

    @Override
    public final boolean isOpen() {
        return socket.isConnected() && !socket.isClosed();
    }

    @Override
    public final void open() throws TransportException {
        // Guards against Socket.connect, which throws on a socket that is already connected.
        if (isOpen()) {
            return;
        }
        try {
            // A negative timeout is raised to 0, which Socket.connect treats as waiting with no
            // limit.
            socket.connect(new InetSocketAddress(host, port), Math.max(timeout, 0));
        } catch (IOException e) {
            throw new TransportException("Could not connect to " + host + ":" + port, e);
        }
        streams();
    }

    @Override
    public final void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws TransportException {
        try {
            // Returns what InputStream.read returns, including -1 at end of stream. The in and out
            // streams stay null until streams has run, so a client transport must be opened first.
            return in.read(buf, off, len);
        } catch (IOException e) {
            throw new TransportException("Read failed", e);
        }
    }

    @Override
    public final void write(byte[] buf, int off, int len) throws TransportException {
        try {
            out.write(buf, off, len);
        } catch (IOException e) {
            throw new TransportException("Write failed", e);
        }
    }

    @Override
    public final void flush() throws TransportException {
        try {
            out.flush();
        } catch (IOException e) {
            throw new TransportException("Flush failed", e);
        }
    }
}

/*
 * Connects a client and a server inside one process without sockets. A server source enters the
 * shared sources map when its open method runs. createClientTransport looks the url up, builds two
 * crossed pipes and queues the server end on that source, where acceptTransport hands it out. A
 * source made by getServerSource is not registered until open is called, so clients can reach it
 * only after that. Every factory instance shares the same map, so a url names one source across
 * the whole process.
 */
package memory;

import transport.PriorityMap;
import transport.NamedChannel;
import transport.TransportChannelFactory;
import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Channel factory named "memory": in-process connections. A server source listens under a url; a
 * client transport to that url is joined to it by a pair of pipes.
 */
public final class MemoryChannelFactory implements TransportChannelFactory {
    /**
     * Keyed by url and shared by all instances. ConcurrentHashMap lets open, close and connect run
     * on different threads, but it rejects null keys, so lookups check the url first.
     */
    public static final Map<String, MemorySource> sources = new ConcurrentHashMap<>();
    /**
     * Created on the first getConfig call and reused after that.
     */
    public PriorityMap config;

    /**
     * One end of an in-process connection.
     */
    public static final class PipeTransport extends Transport {
        public final PipedInputStream in;
        public final PipedOutputStream out;
        /**
         * Volatile so that a close on one thread is seen by isOpen on another.
         */
        public volatile boolean open = true;

        PipeTransport(PipedInputStream in, PipedOutputStream out) {
            this.in = in;
            this.out = out;
        }

        @Override
        public final boolean isOpen() {
            return open;
        }

        @Override
        public final void close() {
            // The transport is marked closed before the streams, so isOpen turns false even if
            // closing a stream throws; that IOException is swallowed.
            open = false;
            try {
                out.close();
                in.close();
            } catch (IOException e) {
                // already closed
            }
        }

        @Override
        public final int read(byte[] buf, int off, int len) throws TransportException {
            try {
                // As PipedInputStream does, this returns -1 once the peer's output is closed and
                // the buffer is empty. Other pipe errors become END_OF_FILE.
                return in.read(buf, off, len);
            } catch (IOException e) {
                throw new TransportException(TransportException.END_OF_FILE, "Pipe closed");
            }
        }

        @Override
        public final void write(byte[] buf, int off, int len) throws TransportException {
            try {
                // Blocks while the peer's 65536-byte buffer is full, until the other end reads.
                out.write(buf, off, len);
            } catch (IOException e) {
                throw new TransportException("Pipe closed", e);
            }
        }

        @Override
        public final void flush() throws TransportException {
            try {
                out.flush();
            } catch (IOException e) {
                throw new TransportException("Pipe closed", e);
            }
        }
    }

    /**
     * Server source under a url; accept hands out the server ends of connecting clients.
     */
    public static final class MemorySource extends ServerTransport {
        public final String url;
        /**
         * Server ends queued by createClientTransport, which acceptTransport takes in arrival
         * order.
         */
        public final LinkedBlockingQueue<Transport> pending = new LinkedBlockingQueue<>();
        public volatile boolean open;

        MemorySource(String url) {
            this.url = url;
        }

        @Override
        public final void open() {
            open = true;
            // Registering replaces any source already under the same url.
            sources.put(url, this);
        }

        @Override
        public final void close() {
            open = false;
            // The entry is removed only while it still maps to this source, so closing an older
            // source leaves a newer one under the same url in place.
            sources.remove(url, this);
        }

        @Override
        public final Transport acceptTransport() throws TransportException {
            try {
                // Blocks until a client connects. The interrupt flag is set again before the
                // failure is reported as END_OF_FILE.
                return pending.take();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new TransportException(TransportException.END_OF_FILE, "Accept interrupted");
            }
        }
    }

    @Override
    public final String getName() {
        return "memory";
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final PriorityMap getConfig() {
        if (config == null) {
            config = new PriorityMap();
        }
        return config;
    }

    @Override
    public final int compareTo(Object o) {
        // Orders factories by config priority; the argument must be a NamedChannel.
        return getConfig().getPriority() - ((NamedChannel) o).getConfig().getPriority();
    }

    /**
     * Fails when no source listens under url.
     */
    @Override
    public final Transport createClientTransport(int loadCapacity, String url) throws TransportException {
        // ConcurrentHashMap.get throws on a null key, so a null url is treated as having no
        // source.
        MemorySource source = url != null ? sources.get(url) : null;
        // The open check also rejects a source that was found but is no longer open.
        if (source == null || !source.open) {
            throw new TransportException("No memory source at " + url);
        }
        try {
            // Each direction gets its own 65536-byte pipe. The client writes into serverIn, which
            // the server end reads, and the server end writes into clientIn, which the client
            // reads.
            PipedInputStream clientIn = new PipedInputStream(65536);
            PipedInputStream serverIn = new PipedInputStream(65536);
            PipeTransport client = new PipeTransport(clientIn, new PipedOutputStream(serverIn));
            // The server end is queued before the client end is returned, so acceptTransport can
            // hand it out before the client has written anything.
            source.pending.add(new PipeTransport(serverIn, new PipedOutputStream(clientIn)));
            return client;
        } catch (IOException e) {
            throw new TransportException("Could not connect to " + url, e);
        }
    }

    @Override
    public final ServerTransport getSourceFor(int loadCapacity, String url) throws TransportException {
        // Each call makes a new source that is not yet open; see getServerSource.
        return getServerSource(loadCapacity, url);
    }

    @Override
    public final Transport createServerTransport(int loadCapacity, String url) throws TransportException {
        // Works like a client connect: both return an end that talks to the source under url.
        return createClientTransport(loadCapacity, url);
    }

    @Override
    public final ServerTransport getServerSource(int loadCapacity, String url) throws TransportException {
        // loadCapacity is not used. The caller must open the source to register it in sources.
        return new MemorySource(url);
    }
}

/*
 * Contract for a channel factory: the create methods return a single transport and the source
 * methods return a server transport, each for a capacity and an address. TransportFactory calls
 * the client variants for CLIENT-flagged descriptors and the server variants otherwise.
 */
package transport;

import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;

/**
 * @exclude
 */
public interface TransportChannelFactory extends NamedChannel
{
    Transport createClientTransport( int loadCapacity, String url ) throws TransportException;

    ServerTransport getSourceFor( int loadCapacity, String url ) throws TransportException;

    Transport createServerTransport( int loadCapacity, String url ) throws TransportException;

    ServerTransport getServerSource( int loadCapacity, String url ) throws TransportException;
}

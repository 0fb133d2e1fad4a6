/*
 * Chooses a channel factory for a service descriptor and builds transports from it. getTransport
 * resolves the named channel, falls back to the highest-priority available channel that is not
 * excluded, and creates a client or server transport depending on the CLIENT flag. wrapTransport
 * obtains a server source, bridges it for remote public services, and wraps plain sources in
 * either a secure view or a NamedTransport.
 */
package transport;

import app.buffer.BillingBridge;
import app.core.PlatformManager;
import app.devices.LogUtil;
import discovery.rpc.ChannelKind;
import discovery.rpc.ServiceDescriptor;
import discovery.rpc.ServiceKind;
import discovery.rpc.Visibility;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;
import logging.Logger;

/**
 * @exclude
 */
public final class TransportFactory
{
    public static TransportHandle getTransport( ServiceDescriptor desc, String channelName, int loadCapacity, HashSet excluded )
            throws TransportException
    {
        PlatformManager manager = PlatformManager.getInstance();
        int index = loadCapacity;
        String name = channelName;

        // A null or empty channel name loads the system services and then uses "memory".
        if ( BillingBridge.isNullOrEmpty( name ) )
        {
            ((app.platform.PlatformManager) PlatformManager.getInstance()).loadSystemServices();
            name = "memory";
        }

        TransportChannelFactory factory = manager.createChannel( desc, name );
        // The declared type already is TransportChannelFactory, so this test is true only when
        // createChannel returned null.
        if ( factory instanceof TransportChannelFactory == false )
        {
            // The TreeSet orders channels by compareTo, that is, ascending priority. With
            // priorities 1 and 10, the channel at 1 is chosen. Two channels of equal priority
            // compare as 0, so only the first one added is kept.
            TreeSet tree = new TreeSet();

            Iterator iter = PlatformManager.getInstance().outputChannels.values().iterator();
            while( iter.hasNext() )
            {
                TransportChannelFactory chan = (TransportChannelFactory)iter.next();
                // excluded must be non-null when this fallback is reached. Channels whose names it
                // contains are skipped.
                if ( chan instanceof TransportChannelFactory && (chan).isAvailable()
                        && excluded.contains( (chan).getName() ) == false )
                {
                    tree.add( chan );
                }
            }

            iter = tree.iterator();
            if ( iter.hasNext() )
            {
                factory = (TransportChannelFactory)iter.next();
            }
            else
            {
                factory = null;
            }
        }

        // Returns null instead of throwing, so callers must check the result for null.
        if ( factory == null )
        {
            Logger.error( "TTransportManager", "Unable to get internal transport, channel factory is null", null );
            return null;
        }

        Transport T;
        if ( LogUtil.hasFlags( desc.flags, ChannelKind.CLIENT ) )
        {
            // A negative capacity is passed on as 0, and the same applies to the server branch
            // below.
            T = factory.createClientTransport( index >= 0 ? index : 0, desc.address );
        }
        else
        {
            T = factory.createServerTransport( index >= 0 ? index : 0, desc.address );
        }

        // The handle records which factory produced the transport. This is the fallback's name
        // when the named channel was unavailable.
        return new TransportHandle( T, factory.getName(), null );
    }

    /**
     * Client descriptors get getSourceFor and all others get getServerSource. The result is then
     * wrapped according to the descriptor's kind, visibility and SECURE flag.
     */
    public static ServerTransport wrapTransport( ServiceDescriptor desc, TransportChannelFactory factory, int loadCapacity )
            throws TransportException
    {
        ServerTransport source;

        if ( LogUtil.hasFlags( desc.flags, ChannelKind.CLIENT ) )
        {
            source = factory.getSourceFor( loadCapacity >= 0 ? loadCapacity : 0, desc.address );
        }
        else
        {
            source = factory.getServerSource( loadCapacity >= 0 ? loadCapacity : 0, desc.address );
            // Only a server source for a REMOTE and PUBLIC service is bridged, so each accepted
            // connection first reads the peer's device descriptor.
            if ( LogUtil.hasFlags( desc.kind, ServiceKind.REMOTE )
                    && LogUtil.hasFlags( desc.visibility, Visibility.PUBLIC ) )
            {
                source = new BridgeTransportSource( source );
            }
        }

        // BridgeTransportSource is a DelegatingTransportSource, so bridged and shared sources are
        // returned without further wrapping.
        if ( source instanceof DelegatingTransportSource == false && source instanceof SharedTransport == false )
        {
            if ( LogUtil.hasFlags( desc.flags, ChannelKind.SECURE ) )
            {
                // A SECURE descriptor without a registered ProtocolTransport service fails here
                // rather than falling back to a plain transport.
                if ( PlatformManager.getInstance().hasService( ProtocolTransport.class ) == false )
                {
                    throw new TransportException( "Secure Transport not supported" );
                }
                ProtocolTransport protocol = PlatformManager.getInstance().getService( ProtocolTransport.class );
                factory.getName();
                // The secure view replaces the source obtained from the factory.
                source = protocol.createView();
            }
            else
            {
                // Plain sources are tagged with the factory's name.
                source = new NamedTransport( source, factory.getName(), 0 );
            }
        }

        return source;
    }

    /**
     * Pairs a transport with the name of the channel factory that created it. The constructor's
     * third argument is not stored.
     */
    public static final class TransportHandle
    {
        public final Transport transport;

        public final String channelName;

        public TransportHandle( Transport T, String name, String token )
        {
            transport = T;
            channelName = name;
        }
    }
}

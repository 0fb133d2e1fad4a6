package transport;

import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;

/**
 * A server source tagged with the name of the channel it came from.
 */
public final class NamedTransport extends DelegatingTransportSource {
    public final String channelName;
    public final int flags;

    public NamedTransport(ServerTransport source, String channelName, int flags) {
        super(source);
        this.channelName = channelName;
        this.flags = flags;
    }

    @Override
    public final Transport acceptTransport() throws TransportException {
        return delegate.accept();
    }
}

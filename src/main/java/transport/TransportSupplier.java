package transport;

/**
 * @exclude
 */
public interface TransportSupplier
{
    /**
     * Entries are NamedChannel, the base type of TransportChannelFactory.
     */
    NamedChannel[] getChannels();
}

package transport;

/**
 * @exclude
 */
public interface TransportSupplier
{
    /**
     * Entries are SeenUrls, the base type of TransportChannelFactory.
     */
    SeenUrls[] getChannels();
}

/*
 * Channel factory named "cache" whose client and server transports are NullTransports keyed by the
 * path. Both of its server-source methods return one SharedTransport, created lazily and kept in a
 * static field, so every instance of the factory shares it. start and stop do nothing, and
 * isAvailable always reports true. The priority config is built on first request with priority 1.
 */
package transport;

import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;

/**
 * @exclude
 * Channel factory named "cache" that hands out NullTransports and a shared server transport
 */
public final class CacheTransportFactory implements TransportChannelFactory {
  public PriorityMap config;
  public static SharedTransport sharedTransport;

  @Override
  public final String getName() {
    return "cache";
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
      // Priority 1 is below the 10 that PriorityMap.getPriority returns when no priority is set,
      // so this factory sorts ahead of channels that set none.
      config.config.put(PriorityMap.ConfigKey.PRIORITY, new Integer(1));
    }
    return config;
  }

  @Override
  public final int compareTo(final Object arg0) {
    final NamedChannel chan = (NamedChannel)arg0;
    // Ascending order by priority. For example, this factory at 1 against a channel at 10 gives
    // -9, so this one comes first in a sorted set.
    return getConfig().getPriority() - chan.getConfig().getPriority();
  }

  @Override
  public final ServerTransport getSourceFor(final int version, final String path)
      throws TransportException {
    // getServerSource uses the same lazy creation, so whichever of the two methods runs first
    // creates the instance the other then returns.
    if (sharedTransport == null)
      sharedTransport = new SharedTransport();
    return sharedTransport;
  }

  @Override
  public final Transport createClientTransport(final int version, final String path)
      throws TransportException {
    return (new NullTransport(path));
  }

  @Override
  public final ServerTransport getServerSource(final int version, final String path)
      throws TransportException {
    if (sharedTransport == null)
      sharedTransport = new SharedTransport();
    return sharedTransport;
  }

  @Override
  public final Transport createServerTransport(final int version, final String path)
      throws TransportException {
    return (new NullTransport(path));
  }
}

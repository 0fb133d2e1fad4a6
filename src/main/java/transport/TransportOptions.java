/*
 * Immutable set of channel, timeout and retry count, copied from a Builder whose public fields the
 * caller fills in before passing it to the constructor.
 */
package transport;

public final class TransportOptions {
  public final discovery.rpc.Channel channel;

  public final int timeout;

  public final int retries;

  public TransportOptions(final Builder builder) {
    channel = builder.channel;
    timeout = builder.timeout;
    retries = builder.retries;
  }

  public static final class Builder {
    public discovery.rpc.Channel channel;

    public int timeout;

    public int retries;
  }
}

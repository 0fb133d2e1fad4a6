package discovery.rpc;

/**
 * An open channel of a transport manager.
 */
public final class Channel {
}

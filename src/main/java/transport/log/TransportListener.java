package transport.log;

/**
 * Receives the events of a transport manager.
 */
public interface TransportListener {
}

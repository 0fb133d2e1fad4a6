package transport;

/**
 * Protocols a secure transport can speak.
 */
public final class ProtocolRegistry {
    /**
     * One registered protocol.
     */
    public interface Entry {
    }
}

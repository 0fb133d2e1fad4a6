package transport;

/**
 * Buffered bytes of a secure transport.
 */
public interface ByteSequence {
}

package core;

import protocol.Protocol;

/**
 * Builds a client that talks through the given protocol.
 */
public interface ServiceFactory {
    Iface create(Protocol prot);
}

package core;

import protocol.Protocol;

/**
 * Serves one call read from in and writes its reply to out; false when the call failed at the
 * protocol level.
 */
public interface RequestHandler {
    boolean dispatch(Protocol in, Protocol out) throws RpcException;
}

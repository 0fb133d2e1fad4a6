package discovery.rpc;

import protocol.FieldHeader;

/**
 * Arguments of removeStatusCallback: the callback handle (1).
 */
public final class RemoveCallbackFields {
    public static final FieldHeader HANDLE_FIELD = new FieldHeader((byte) 12, (short) 1);
}

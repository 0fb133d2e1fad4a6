package discovery.rpc;

import protocol.FieldHeader;

/**
 * Arguments of addStatusCallback: the callback handle (1).
 */
public final class AddCallbackFields {
    public static final FieldHeader CALLBACK_FIELD = new FieldHeader((byte) 12, (short) 1);
}

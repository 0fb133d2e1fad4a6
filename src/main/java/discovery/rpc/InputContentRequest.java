package discovery.rpc;

import protocol.FieldHeader;

/**
 * H and c struct results (id 0); FIELD_LISTENER the listener argument (id 1).
 */
public final class InputContentRequest {
    public static final FieldHeader H = new FieldHeader((byte) 12, (short) 0);
    public static final FieldHeader c = new FieldHeader((byte) 12, (short) 0);
    public static final FieldHeader FIELD_LISTENER = new FieldHeader((byte) 12, (short) 1);
}

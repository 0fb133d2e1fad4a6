package discovery.rpc;

import protocol.FieldHeader;

/**
 * Arguments of the listener calls: listener (1), enabled (2); FIELD_NAME a lone string (1).
 */
public final class ListenerFields {
    public static final FieldHeader FIELD_LISTENER = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader FIELD_ENABLED = new FieldHeader((byte) 2, (short) 2);
    public static final FieldHeader FIELD_NAME = new FieldHeader((byte) 11, (short) 1);
}

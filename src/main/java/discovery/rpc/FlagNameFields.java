package discovery.rpc;

import protocol.FieldHeader;

/**
 * c a list result (id 0); FIELD_FLAG a bool and FIELD_NAME a string argument (id 1).
 */
public final class FlagNameFields {
    public static final FieldHeader c = new FieldHeader((byte) 15, (short) 0);
    public static final FieldHeader FIELD_FLAG = new FieldHeader((byte) 2, (short) 1);
    public static final FieldHeader FIELD_NAME = new FieldHeader((byte) 11, (short) 1);
}

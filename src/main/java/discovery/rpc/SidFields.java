package discovery.rpc;

import protocol.FieldHeader;

/**
 * H a list result, c a struct result (id 0); FIELD_SID the sid argument (id 1).
 */
public final class SidFields {
    public static final FieldHeader H = new FieldHeader((byte) 15, (short) 0);
    public static final FieldHeader c = new FieldHeader((byte) 12, (short) 0);
    public static final FieldHeader FIELD_SID = new FieldHeader((byte) 11, (short) 1);
}

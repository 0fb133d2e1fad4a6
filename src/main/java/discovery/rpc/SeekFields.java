package discovery.rpc;

import protocol.FieldHeader;

/**
 * Arguments of seek: the seek target (1, i32) and the position (2, i64).
 */
public final class SeekFields {
    public static final FieldHeader TARGET_FIELD = new FieldHeader((byte) 8, (short) 1);
    public static final FieldHeader POSITION_FIELD = new FieldHeader((byte) 10, (short) 2);
}

package discovery.rpc;

import protocol.FieldHeader;

/**
 * Result fields (id 0) of replies: R a struct, KQP a list, H a string.
 */
public final class ResultFields {
    public static final FieldHeader R = new FieldHeader((byte) 12, (short) 0);
    public static final FieldHeader KQP = new FieldHeader((byte) 15, (short) 0);
    public static final FieldHeader H = new FieldHeader((byte) 11, (short) 0);
}

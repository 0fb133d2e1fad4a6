package discovery.rpc;

import protocol.FieldHeader;

/**
 * Result fields (id 0) of replies: R a list, KQP a struct.
 */
public final class ReplyFields {
    public static final FieldHeader R = new FieldHeader((byte) 15, (short) 0);
    public static final FieldHeader KQP = new FieldHeader((byte) 12, (short) 0);
}

package discovery.rpc;

import protocol.FieldHeader;

/**
 * List result fields (id 0) of the service summary replies.
 */
public final class PageController {
    public static final FieldHeader U = new FieldHeader((byte) 15, (short) 0);
    public static final FieldHeader c = new FieldHeader((byte) 15, (short) 0);
}

package protocol;

/**
 * Header of one call or reply: method name, sequence id and type (1 call, 2 reply, 3 error).
 */
public final class MessageHeader {
    public final String name;
    public final int seqId;
    public final byte type;

    public MessageHeader(String name, int seqId, byte type) {
        this.name = name;
        this.seqId = seqId;
        this.type = type;
    }
}

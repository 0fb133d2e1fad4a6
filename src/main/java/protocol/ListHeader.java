package protocol;

/**
 * Header of a list: element wire type and element count.
 */
public final class ListHeader {
    public final byte elemType;
    public final int size;

    public ListHeader(byte elemType, int size) {
        this.elemType = elemType;
        this.size = size;
    }
}

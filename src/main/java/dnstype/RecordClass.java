package dnstype;

/**
 * DNS record classes with their wire codes.
 */
public enum RecordClass {
    CLASS_IN(1);

    public final int code;

    RecordClass(int code) {
        this.code = code;
    }
}

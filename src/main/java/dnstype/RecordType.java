package dnstype;

/**
 * DNS record types with their wire codes.
 */
public enum RecordType {
    TYPE_A(1),
    TYPE_PTR(12),
    TYPE_TXT(16),
    TYPE_AAAA(28),
    TYPE_SRV(33),
    TYPE_ANY(255);

    public final int code;

    RecordType(int code) {
        this.code = code;
    }
}

package mdns;

import dnstype.RecordClass;
import dnstype.RecordType;

/**
 * A question or record: name, type, class and whether it is unique.
 */
public abstract class DnsEntry {
    public final String name;
    public final RecordType recordType;
    public final RecordClass recordClass;
    public final boolean unique;

    protected DnsEntry(String name, RecordType recordType, RecordClass recordClass, boolean unique) {
        this.name = name;
        this.recordType = recordType;
        this.recordClass = recordClass;
        this.unique = unique;
    }

    public final String getName() {
        return name;
    }

    public final RecordType getRecordType() {
        return recordType;
    }

    /**
     * Same name (ignoring case), type and class.
     */
    public final boolean isSameEntry(DnsEntry other) {
        return other != null && name.equalsIgnoreCase(other.name) && recordType == other.recordType
                && recordClass == other.recordClass;
    }

    public abstract boolean isExpired(long now);
}

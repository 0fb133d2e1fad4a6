package mdns;

import dnstype.RecordClass;
import dnstype.RecordType;

/**
 * A record with its data, valid for ttl seconds from its creation.
 */
public class DnsRecord extends DnsEntry {
    public final int ttl;
    public final long created;
    public final String data;

    public DnsRecord(String name, RecordType type, RecordClass clazz, boolean unique, int ttl, String data) {
        super(name, type, clazz, unique);
        this.ttl = ttl;
        this.data = data;
        this.created = System.currentTimeMillis();
    }

    @Override
    public final boolean isExpired(long now) {
        return created + ttl * 1000L <= now;
    }

    /**
     * A PTR record naming its alias.
     */
    public static final class Pointer extends DnsRecord {
        public Pointer(String name, RecordClass clazz, boolean unique, int ttl, String alias) {
            super(name, RecordType.TYPE_PTR, clazz, unique, ttl, alias);
        }
    }
}

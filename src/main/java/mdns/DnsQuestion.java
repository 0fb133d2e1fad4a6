/*
 * Instances come only from create, because the constructor is private. The expiry check ignores
 * now, unlike a record's ttl-based check.
 */
package mdns;

import dnstype.RecordClass;
import dnstype.RecordType;

/**
 * A question sent to the network; it never expires.
 */
public final class DnsQuestion extends DnsEntry {
    private DnsQuestion(String name, RecordType type, RecordClass clazz, boolean unique) {
        super(name, type, clazz, unique);
    }

    public static DnsQuestion create(String name, RecordType type, RecordClass clazz, boolean unique) {
        return new DnsQuestion(name, type, clazz, unique);
    }

    @Override
    public final boolean isExpired(long now) {
        return false;
    }
}

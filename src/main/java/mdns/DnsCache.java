package mdns;

import dnstype.RecordClass;
import dnstype.RecordType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entries heard on the network, by lower-case name.
 */
public final class DnsCache {
    public final Map<String, List<DnsEntry>> entries = new ConcurrentHashMap<>();

    public final synchronized void add(DnsEntry entry) {
        String key = entry.getName().toLowerCase();
        List<DnsEntry> list = entries.get(key);
        if (list == null) {
            list = new ArrayList<>();
            entries.put(key, list);
        }
        list.add(entry);
    }

    /**
     * A copy of the entries under name (lower-case), empty when there are none.
     */
    public final synchronized List getEntries(String name) {
        List<DnsEntry> list = entries.get(name);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /**
     * The first entry of that name, type and class, or null.
     */
    public final DnsEntry getRecord(String name, RecordType type, RecordClass clazz) {
        List<DnsEntry> all = getRecords(name, type, clazz);
        return all.isEmpty() ? null : all.get(0);
    }

    public final List<DnsEntry> getRecords(String name, RecordType type, RecordClass clazz) {
        List<DnsEntry> found = new ArrayList<>();
        for (Object o : getEntries(name.toLowerCase())) {
            DnsEntry entry = (DnsEntry) o;
            if (entry.recordType == type && entry.recordClass == clazz) {
                found.add(entry);
            }
        }
        return found;
    }
}

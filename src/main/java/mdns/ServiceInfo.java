package mdns;

import java.util.ArrayList;
import java.util.List;

/**
 * A service being resolved: its name, the server (host) its SRV record names, its addresses and
 * text.
 */
public final class ServiceInfo {
    /**
     * Which responder resolves this service.
     */
    public static final class State {
        public MdnsResponder responder;
    }

    public final String name;
    public String server = "";
    public String text;
    public final List<String> addresses = new ArrayList<>();
    public volatile boolean announced;
    public boolean persistent;
    public final State state = new State();

    public ServiceInfo(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final String getServer() {
        return server;
    }

    public final boolean isAnnounced() {
        return announced;
    }

    /**
     * Takes the data of a still-valid record: SRV gives the server, TXT the text, A and AAAA an
     * address.
     */
    public final synchronized void updateRecord(DnsCache cache, long now, DnsEntry entry) {
        if (!(entry instanceof DnsRecord) || entry.isExpired(now)) {
            return;
        }
        DnsRecord record = (DnsRecord) entry;
        switch (record.recordType) {
            case TYPE_SRV:
                server = record.data;
                break;
            case TYPE_TXT:
                text = record.data;
                break;
            case TYPE_A:
            case TYPE_AAAA:
                if (!addresses.contains(record.data)) {
                    addresses.add(record.data);
                }
                break;
            default:
                break;
        }
    }
}

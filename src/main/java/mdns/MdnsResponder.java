package mdns;

import service.ServiceEntry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mDNS responder of one interface: its name, cache, the service infos being resolved and the
 * services it offers, by name.
 */
public final class MdnsResponder {
    public final String name;
    public final DnsCache cache = new DnsCache();
    public final List<ServiceInfo> serviceInfos = new CopyOnWriteArrayList<>();
    public final Map<String, ServiceEntry> services = new ConcurrentHashMap<>();

    public MdnsResponder(String name) {
        this.name = name;
    }
}

package mdns;

import android.content.Context;

import discovery.device.NoOpDiscoveryService;

/**
 * The mDNS discovery endpoint ("mdns"); the devices it finds are reached on their inet route.
 */
public final class MdnsChannel extends NoOpDiscoveryService {
    public final Context context;

    public MdnsChannel(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        return "mdns";
    }

    @Override
    public final String getServiceType() {
        return "inet";
    }
}

/*
 * Tracks one discovered device as reported by several discovery services: a parent descriptor, the
 * services it advertises keyed by name, an enabled flag per discovery-service id, a per-id record
 * holding that service's own routes, and a preference order of ids. Updates enter through
 * handleUpdate, which enables the reporting id, merges the incoming descriptor into the parent or,
 * for "inet" services, into that id's record, and may move the id to the front of the order.
 * Readers such as buildRecord and getRecordForState assemble a copy of the parent whose "inet"
 * route comes from the preferred id, then narrow its routes to the interfaces of enabled services.
 * Most methods lock the instance, but getEnabledNames, getEnabledInterfaces, getInetEnabledNames,
 * filterRoutes, mergeAllRecords and logExplorers read the maps without taking the lock unless
 * their caller already holds it.
 */
package discovery.device;

import app.buffer.BillingBridge;
import app.common.Metrics;
import app.common.ServiceRules;
import app.devices.LogUtil;
import app.platform.PlatformManager;
import discovery.rpc.Capabilities;
import discovery.rpc.DeviceDescriptor;
import discovery.rpc.ExtendedInfo;
import discovery.rpc.Route;
import discovery.rpc.ServiceDescriptor;
import discovery.rpc.ServiceFlag;
import discovery.routing.RouteUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class DeviceServicesRecord {
    /**
     * Parent device information. This doesn't include routes set from services.
     */
    public DeviceDescriptor parent;
    /**
     * Service name to ServiceDescriptor; addService replaces an entry only when the stored
     * descriptor is not sameAs the new one.
     */
    public final HashMap services;
    /**
     * Discovery-service id to Boolean; an absent id counts as disabled in isEnabled, and the
     * methods here only ever set entries to TRUE or FALSE, never remove them.
     */
    public final HashMap enabled;
    /**
     * Discovery-service id to a DeviceDescriptor carrying that service's own routes; entries are
     * created on first access by getOrCreateRecord, so readers such as buildRecord and
     * logExplorers can add empty records.
     */
    public final HashMap records;
    /**
     * Ids in preference order, first entry wins in pickHighestPriority; promote only reorders ids
     * that are already present.
     */
    public final LinkedList<String> priority;

    public DeviceServicesRecord(final ServiceDescriptor service, final DeviceDescriptor device) {
        if (device != null) {
            this.parent = new DeviceDescriptor(device);
            // Routes on the copy are dropped; "inet" routes are later merged into per-id records,
            // and only non-inet merges in mergeDeviceInfo write routes back onto the parent.
            this.parent.routes = null;
        }
        this.services = new HashMap();
        if (service != null) {
            this.services.put(service.name, service);
        }
        this.enabled = new HashMap();
        this.records = new HashMap();
        this.priority = new LinkedList<String>();
        synchronized (this) {
            this.priority.clear();
            // Two addFirst calls leave the order as [mdns, tclocal], so "mdns" is preferred until
            // promote reorders the list.
            this.priority.addFirst("tclocal");
            this.priority.addFirst("mdns");
        }
    }

    /**
     * Looks the name up in the current platform's endpoint registry and returns a one-element list
     * with that DiscoveryService's type, or an immutable empty list when nothing is registered
     * under the name.
     */
    public static List<String> getServiceTypes(final String name) {
        final DiscoveryService discoveryService = (DiscoveryService) PlatformManager.getCurrent().endpoints.get(name);
        if (discoveryService == null) {
            return Collections.emptyList();
        }
        final ArrayList<String> list = new ArrayList<String>();
        list.add(discoveryService.getServiceType());
        return list;
    }

    /**
     * Increments a counter named from the prefix plus the id, for example "INET_DISCOVERY_mdns".
     */
    public static void countDiscovery(final String str) {
        Metrics.record(String.format("%s%s", new Object[]{"INET_DISCOVERY_", str}), Metrics.Kinds.Kind.COUNTER, 1.0);
    }

    /**
     * Returns the route stored under "inet", or null for a null descriptor, a null or empty route
     * map, or a map without that key.
     */
    public static Route getInetRoute(final DeviceDescriptor deviceDescriptor) {
        if (deviceDescriptor == null) {
            return null;
        }
        final Map<String, Route> routes = deviceDescriptor.routes;
        if (routes != null && routes.size() != 0) {
            return routes.get("inet");
        }
        return null;
    }

    /**
     * Copies id, name, address and priority from dev into mInfo where they differ, then merges
     * extended info and routes. Routes from an "inet" service go into that service's own record in
     * mInfo2; all other routes go into mInfo. inetUpdated is true whenever the inet branch is
     * taken, even if nothing in the record changed, while changed reflects any field, info or
     * route difference.
     */
    public static DidUpdate mergeDeviceInfo(final DiscoveryService mServiceInfo, final DeviceDescriptor mInfo, final DeviceDescriptor dev, final DeviceServicesRecord mInfo2) {
        if (dev == null || mInfo == null) {
            return new DidUpdate(false, false);
        }
        boolean didChange = false;
        if (!BillingBridge.equals(mInfo.id, dev.id)) {
            mInfo.id = dev.id;
            didChange = true;
        }
        if (!BillingBridge.equals(mInfo.name, dev.name)) {
            mInfo.name = dev.name;
            didChange = true;
        }
        if (!BillingBridge.equals(mInfo.address, dev.address)) {
            mInfo.address = dev.address;
            didChange = true;
        }
        if (mInfo.priority != dev.priority) {
            mInfo.setPriority(dev.priority);
            didChange = true;
        }
        // A null incoming info keeps the old one; a null old info takes the incoming object
        // itself, not a copy; only when both exist are fields compared one by one.
        if (dev.info == null) {
            Metrics.log("WPDeviceUtil", "updateDeviceExtendedInfo: new ExInfo is null, keeping old.", null);
        }
        else if (mInfo.info == null) {
            Metrics.log("WPDeviceUtil", "updateDeviceExtendedInfo: old ExInfo is null, replacing with new.", null);
            mInfo.info = dev.info;
            didChange = true;
        }
        else {
            final ExtendedInfo info = mInfo.info;
            final ExtendedInfo info2 = dev.info;
            boolean didChange2 = false;
            if (!BillingBridge.equals(info.manufacturer, info2.manufacturer)) {
                info.manufacturer = info2.manufacturer;
                didChange2 = true;
            }
            if (!BillingBridge.equals(info.model, info2.model)) {
                info.model = info2.model;
                didChange2 = true;
            }
            if (!BillingBridge.equals(info.version, info2.version)) {
                info.version = info2.version;
                didChange2 = true;
            }
            if (!BillingBridge.equals(info.serial, info2.serial)) {
                info.serial = info2.serial;
                didChange2 = true;
            }
            if (!BillingBridge.equals(info.firmware, info2.firmware)) {
                info.firmware = info2.firmware;
                didChange2 = true;
            }
            if (!BillingBridge.equals(info.udn, info2.udn)) {
                info.udn = info2.udn;
                didChange2 = true;
            }
            final Capabilities capabilities = info2.capabilities;
            Map<String, String> values = null;
            if (capabilities != null) {
                values = capabilities.values;
            }
            // Three cases: an empty or null new map keeps the old capabilities; an empty or null
            // old map is replaced by the whole new Capabilities object; otherwise each differing
            // key is overwritten and keys only in the old map stay. Example: old {a=1, b=2}, new
            // {a=3} gives {a=3, b=2} and marks a change.
            mergeCapabilities:
            {
                if (values != null && !values.isEmpty()) {
                    final Capabilities capabilities2 = info.capabilities;
                    Map<String, String> values2 = null;
                    if (capabilities2 != null) {
                        values2 = capabilities2.values;
                    }
                    if (values2 != null && !values2.isEmpty()) {
                        for (final String str : values.keySet()) {
                            final String stringValue = values.get(str);
                            final String str2 = values2.get(str);
                            if (!BillingBridge.equals(str2, stringValue)) {
                                if (capabilities2.values == null) {
                                    capabilities2.values = new HashMap<String, String>();
                                }
                                capabilities2.values.put(str, stringValue);
                                Metrics.log("WPDeviceUtil", "updateDeviceExtendedInfoCapabilities: updating value for key=" + str
                                        + " from=" + str2 + " to=" + stringValue, null);
                                didChange = true;
                            }
                        }
                        break mergeCapabilities;
                    }
                    Metrics.log("WPDeviceUtil", "updateDeviceExtendedInfoCapabilities: old dictionary is empty, replacing with new.", null);
                    info.capabilities = capabilities;
                    didChange = true;
                    break mergeCapabilities;
                }
                Metrics.log("WPDeviceUtil", "updateDeviceExtendedInfoCapabilities: new dictionary is empty, keeping old.", null);
            }
            if (didChange2) {
                didChange = true;
            }
        }
        // mServiceInfo must be non-null here, since only null dev or mInfo returns early above.
        final String serviceType = mServiceInfo.getServiceType();
        boolean didUpdateDevice;
        boolean didUpdateInet;
        if (mInfo2 != null && "inet".equals(serviceType)) {
            didUpdateDevice = RouteUtil.mergeRecords(mInfo2.getOrCreateRecord(mServiceInfo.getId()), dev, serviceType) | false;
            didUpdateInet = true;
        }
        else {
            didUpdateDevice = RouteUtil.mergeRecords(mInfo, dev, serviceType) | false;
            didUpdateInet = false;
        }
        return new DidUpdate(didChange || didUpdateDevice, didUpdateInet);
    }

    /**
     * A null first route is compared as an empty Route, so null matches null and also matches a
     * route whose content equals an empty one; a non-null first route is copied before
     * RouteUtil.sameContent compares it.
     */
    public static boolean routesEqual(final Route route, final Route route2) {
        if (route == null) {
            return route2 == null || RouteUtil.sameContent(new Route(), route2);
        }
        return RouteUtil.sameContent(new Route(route), route2);
    }

    /**
     * Sets FALSE for every record id whose "inet" route differs from the given descriptor's; ids
     * with a matching route keep their flag. Record ids that had no flag gain an explicit FALSE
     * entry.
     */
    public final synchronized void invalidateMismatched(final DeviceDescriptor deviceDescriptor) {
        if (this.parent == null) {
            return;
        }
        final Route inetRoute = getInetRoute(deviceDescriptor);
        for (final String str : (Set<String>) this.records.keySet()) {
            if (!routesEqual(inetRoute, getInetRoute((DeviceDescriptor) this.records.get(str)))) {
                this.enabled.put(str, Boolean.FALSE);
            }
        }
    }

    /**
     * Returns a snapshot list, so callers can iterate it after the lock is released while other
     * threads modify the map.
     */
    public final synchronized ArrayList getServices() {
        final ArrayList<ServiceDescriptor> list = new ArrayList<ServiceDescriptor>();
        list.addAll(this.services.values());
        return list;
    }

    /**
     * Collects ids whose flag is TRUE; unboxing means a null value stored under an id would throw
     * here.
     */
    public final HashSet getEnabledNames() {
        final HashSet<String> set = new HashSet<String>(this.enabled.keySet().size());
        for (final String s : (Set<String>) this.enabled.keySet()) {
            if ((Boolean) this.enabled.get(s)) {
                set.add(s);
            }
        }
        return set;
    }

    /**
     * Never returns null: a missing id gets an empty descriptor that stays in the map.
     */
    public final synchronized DeviceDescriptor getOrCreateRecord(final String key) {
        DeviceDescriptor value = (DeviceDescriptor) this.records.get(key);
        if (value == null) {
            value = new DeviceDescriptor();
            this.records.put(key, value);
        }
        return value;
    }

    /**
     * Returns true when the name is new or its stored descriptor is not sameAs the given one, in
     * both cases storing the given descriptor; false means the map is unchanged.
     */
    public final synchronized boolean addService(final ServiceDescriptor mInfo) {
        if (this.services.containsKey(mInfo.name)) {
            if (!((ServiceDescriptor) this.services.get(mInfo.name)).sameAs(mInfo)) {
                this.services.put(mInfo.name, mInfo);
                return true;
            }
            return false;
        }
        else {
            this.services.put(mInfo.name, mInfo);
            return true;
        }
    }

    /**
     * Returns nothing unless isAnyEnabled holds. For a primary parent a service is kept only when
     * it is non-null, has a non-empty name that ServiceRules does not mark hidden, and has neither
     * the HIDDEN nor the DISABLED flag bit; for other parents every service is returned
     * unfiltered.
     */
    public final synchronized ArrayList getFilteredServices() {
        final ArrayList<ServiceDescriptor> list = new ArrayList<ServiceDescriptor>();
        if (this.isAnyEnabled()) {
            if (ServiceRules.isPrimary(this.parent)) {
                for (final ServiceDescriptor mInfo : (Collection<ServiceDescriptor>) this.services.values()) {
                    boolean b = false;
                    filter: {
                        if (mInfo != null && !BillingBridge.isNullOrEmpty(mInfo.name) && !ServiceRules.isHidden(mInfo.name)) {
                            b = true;
                        }
                        else {
                            b = false;
                        }
                        if (b) {
                            // A set HIDDEN or DISABLED bit makes b true, which reaches continue
                            // and skips the service; a clear mask breaks out of the block to the
                            // add.
                            if ((mInfo.flags & LogUtil.combineFlags(new ServiceFlag[]{ServiceFlag.HIDDEN, ServiceFlag.DISABLED})) != 0x0) {
                                b = true;
                            }
                            else {
                                b = false;
                            }
                            if (!b) {
                                break filter;
                            }
                        }
                        continue;
                    }
                    list.add(mInfo);
                }
            }
            else {
                list.addAll(this.services.values());
            }
        }
        return list;
    }

    /**
     * Sorted, so the metric name that logExplorers builds from this set lists ids in a fixed
     * order.
     */
    public final TreeSet getInetEnabledNames() {
        final HashSet enabledNames = this.getEnabledNames();
        final TreeSet<String> set = new TreeSet<String>();
        for (final String next : (HashSet<String>) enabledNames) {
            if (getServiceTypes(next).contains("inet")) {
                set.add(next);
            }
        }
        return set;
    }

    public final synchronized ServiceDescriptor getService(final String key) {
        return (ServiceDescriptor) this.services.get(key);
    }

    /**
     * Copies the parent and adds one "inet" route taken from the preferred enabled id. If no
     * enabled id is in the priority list, it falls back to any id that has a flag, even FALSE.
     * Example: order [mdns, tclocal] with flags {mdns=false, tclocal=true} picks tclocal; with
     * only {mdns=false} it picks mdns; with no listed id, no route is added.
     */
    public final synchronized DeviceDescriptor buildRecord() {
        final DeviceDescriptor deviceDescriptor = new DeviceDescriptor(this.parent);
        final String highestPriority = this.pickHighestPriority(this.getEnabledNames());
        String highestPriority2;
        if (highestPriority == null) {
            highestPriority2 = this.pickHighestPriority(this.enabled.keySet());
        }
        else {
            highestPriority2 = highestPriority;
        }
        if (highestPriority2 != null) {
            deviceDescriptor.putRoute(getInetRoute(this.getOrCreateRecord(highestPriority2)), "inet");
        }
        return deviceDescriptor;
    }

    /**
     * Removes in place each route whose key is not the service type of some enabled service; a
     * descriptor with no routes is only logged and left as is.
     */
    public final void filterRoutes(final DeviceDescriptor deviceDescriptor) {
        if (deviceDescriptor.routeCount() == 0) {
            Metrics.log("DeviceServicesRecord", ServiceRules.describe(this.parent) + " is enabled but it does not have any routes.", null);
            return;
        }
        final Map<String, Route> routes = deviceDescriptor.routes;
        final HashSet enabledInterfaces = this.getEnabledInterfaces();
        final Iterator<Map.Entry<String, Route>> iterator2 = routes.entrySet().iterator();
        while (iterator2.hasNext()) {
            if (!enabledInterfaces.contains(iterator2.next().getKey())) {
                iterator2.remove();
            }
        }
    }

    /**
     * Returns the first id in preference order that the set contains, or null when none does.
     */
    public final synchronized String pickHighestPriority(final Set<String> set) {
        for (final String s : this.priority) {
            if (set.contains(s)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Only the services map changes; enabled flags and records for that name are left in place.
     */
    public final synchronized boolean removeService(final String key) {
        if (this.services.containsKey(key)) {
            this.services.remove(key);
            return true;
        }
        return false;
    }

    /**
     * Union of the service types of enabled ids; an id with no registered endpoint adds nothing.
     */
    public final HashSet getEnabledInterfaces() {
        final HashSet<Object> set = new HashSet<Object>();
        for (final String s : (Set<String>) this.enabled.keySet()) {
            if ((Boolean) this.enabled.get(s)) {
                set.addAll(getServiceTypes(s));
            }
        }
        return set;
    }

    /**
     * Overlays every record's routes by key, then the parent's routes, so a parent route wins over
     * a record route with the same key. Between two records with the same key, the winner depends
     * on HashMap iteration order. Reads this.parent.routes, so parent must be non-null.
     */
    public final DeviceDescriptor mergeAllRecords() {
        final DeviceDescriptor deviceDescriptor = new DeviceDescriptor(this.parent);
        final HashMap<Object, Route> hashMap = new HashMap<Object, Route>();
        for (final Map.Entry entry : (Set<Map.Entry>) this.records.entrySet()) {
            final Map<String, Route> routes = ((DeviceDescriptor) entry.getValue()).routes;
            if (routes == null) {
                continue;
            }
            for (final Map.Entry<String, Route> entry2 : routes.entrySet()) {
                hashMap.put(entry2.getKey(), entry2.getValue());
            }
        }
        final Map<String, Route> routes2 = this.parent.routes;
        if (routes2 != null) {
            for (final Map.Entry<String, Route> entry3 : routes2.entrySet()) {
                hashMap.put(entry3.getKey(), entry3.getValue());
            }
        }
        deviceDescriptor.routes = (Map) hashMap;
        return deviceDescriptor;
    }

    /**
     * Records a counter named "INET_EXPLORERS_" plus the ids joined with a trailing "_" plus one
     * dot-separated index per id. Each index is the first earlier position whose "inet" route
     * differs from this one's, or the id's own position if none differs. Example: {mdns, tclocal}
     * with different routes gives "INET_EXPLORERS_mdns_tclocal_0.0", with equal routes "..._0.1";
     * an empty set gives "INET_EXPLORERS_NONENONE".
     */
    public final void logExplorers(final TreeSet<String> set) {
        final StringBuilder sb = new StringBuilder();
        if (set.size() == 0) {
            sb.append("NONE");
        }
        else {
            final Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next());
                sb.append("_");
            }
        }
        final StringBuilder sb2 = new StringBuilder();
        if (set.size() == 0) {
            sb2.append("NONE");
        }
        else {
            final Route[] array = new Route[set.size()];
            final Iterator<String> iterator2 = set.iterator();
            int n = 0;
            while (iterator2.hasNext()) {
                // getOrCreateRecord adds an empty record for any id that has none.
                array[n] = getInetRoute(this.getOrCreateRecord(iterator2.next()));
                ++n;
            }
            final int length = set.size();
            final int[] array2 = new int[length];
            for (int i = 0; i < length; ++i) {
                array2[i] = i;
                int n2 = 0;
                for (int j = 0; j < i && n2 == 0; ++j) {
                    if (!routesEqual(array[i], array[j])) {
                        array2[i] = j;
                        n2 = 1;
                    }
                }
                if (i != 0) {
                    sb2.append(".");
                }
                sb2.append(array2[i]);
            }
        }
        Metrics.record(String.format("%s%s%s", "INET_EXPLORERS_", sb.toString(), sb2.toString()), Metrics.Kinds.Kind.COUNTER, 1.0);
    }

    /**
     * A primary parent counts as enabled whatever the per-id flags say.
     */
    public final synchronized boolean isAnyEnabled() {
        if (ServiceRules.isPrimary(this.parent)) {
            return true;
        }
        final Iterator iterator = this.enabled.keySet().iterator();
        while (iterator.hasNext()) {
            if ((Boolean) this.enabled.get(iterator.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the flag actually flips; b is unboxed in the comparison, so null
     * throws. The inet-enabled set is captured before and after the write, and the explorer metric
     * is logged when their sizes differ. Turning on an "inet" service also counts a discovery.
     * Metric failures are caught and logged, so the flag change still stands and true is returned.
     */
    public final synchronized boolean setEnabled(final String key, final Boolean b) {
        if (this.isEnabled(key) != b) {
            final TreeSet<String> inetEnabledNames = this.getInetEnabledNames();
            this.enabled.put(key, b);
            try {
                if (b && getServiceTypes(key).contains("inet")) {
                    countDiscovery(key);
                }
                final TreeSet<String> inetEnabledNames2 = this.getInetEnabledNames();
                if (inetEnabledNames.size() != inetEnabledNames2.size()) {
                    this.logExplorers(inetEnabledNames2);
                }
            }
            catch (Exception ex) {
                Metrics.log("DeviceServicesRecord", "Caught error when generating ", ex);
            }
            return true;
        }
        return false;
    }

    public final synchronized boolean isEnabled(final String s) {
        final Boolean false1 = Boolean.FALSE;
        if (this.enabled.containsKey(s)) {
            return (Boolean) this.enabled.get(s);
        }
        return false1;
    }

    /**
     * setEnabled runs before the merge, so any explorer metric it emits sees this service's
     * previous "inet" record. The id is promoted only when it was newly enabled, its routes went
     * to its own inet record, and it is not "tclocal". Returns true if the flag flipped or the
     * merge reported a change.
     */
    public final synchronized boolean handleUpdate(final DiscoveryService discoveryService, final DeviceDescriptor deviceDescriptor) {
        final boolean b = this.setEnabled(discoveryService.getId(), Boolean.TRUE);
        final DidUpdate mergeDeviceInfo = mergeDeviceInfo(discoveryService, this.parent, deviceDescriptor, this);
        boolean b2 = false;
        if (b && mergeDeviceInfo.inetUpdated && !"tclocal".equals(discoveryService.getId())) {
            this.promote(discoveryService.getId());
        }
        if (!b) {
            if (!mergeDeviceInfo.changed) {
                return b2;
            }
        }
        b2 = true;
        return b2;
    }

    /**
     * Returns the named service only when isAnyEnabled equals b; otherwise null, even if the
     * service exists.
     */
    public final synchronized ServiceDescriptor getServiceIfState(final String s, final boolean b) {
        ServiceDescriptor service;
        if (this.isAnyEnabled() == b) {
            service = this.getService(s);
        }
        else {
            service = null;
        }
        return service;
    }

    public final synchronized void promote(final String s) {
        if (this.priority.remove(s)) {
            this.priority.addFirst(s);
        }
    }

    /**
     * With b true, returns the record narrowed to enabled interfaces, or null when nothing is
     * enabled; with b false, returns it unfiltered.
     */
    public final synchronized DeviceDescriptor getRecordForState(final boolean b) {
        final DeviceDescriptor record = this.buildRecord();
        if (this.isAnyEnabled() && b) {
            this.filterRoutes(record);
            return record;
        }
        if (!b) {
            return record;
        }
        return null;
    }

    /**
     * Acts only when the id is currently TRUE; after disabling it, every other id whose "inet"
     * route differs from this id's record is disabled too. Returns whether the flag was on.
     */
    public final synchronized boolean disableService(final DiscoveryService discoveryService) {
        final String id = discoveryService.getId();
        if (this.enabled.containsKey(id) && (Boolean) this.enabled.get(id)) {
            this.enabled.put(id, Boolean.FALSE);
            if (this.records.containsKey(id)) {
                this.invalidateMismatched((DeviceDescriptor) this.records.get(id));
            }
            return true;
        }
        return false;
    }

    /**
     * Strips routes for the interface types of enabled services, leaving only routes that no
     * enabled service covers; when nothing is enabled the record is returned whole.
     */
    public final synchronized DeviceDescriptor buildExcludingEnabled() {
        final DeviceDescriptor record = this.buildRecord();
        if (!this.isAnyEnabled()) {
            return record;
        }
        final Iterator iterator = this.getEnabledInterfaces().iterator();
        while (iterator.hasNext()) {
            record.routes.remove(iterator.next());
        }
        return record;
    }

    public DeviceServicesRecord() {
        throw null;
    }

    /**
     * Result of mergeDeviceInfo: changed reports any field, info or route difference, inetUpdated
     * reports that routes went into a per-id inet record.
     */
    public static final class DidUpdate
    {
        public final boolean changed;
        public final boolean inetUpdated;

        public DidUpdate(final boolean changed, final boolean inetUpdated) {
            this.changed = changed;
            this.inetUpdated = inetUpdated;
        }
    }
}

/*
 * Holds one device's identity and network routes, and encodes the identity part as a struct.
 * write() emits each of the four name strings that is non-null, level and priority only when their
 * isSet flags are on, and the extended info when present; properties and routes never go on the
 * wire. read() is the inverse and leaves routes and properties untouched. The copy constructor
 * lets callers change a copy's routes and properties without touching the original.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import java.util.HashMap;
import java.util.Map;
import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * A device: its names, level, priority, extended info and routes by channel name ("inet", ...).
 * The wire struct carries the names, level, priority and info.
 */
public final class DeviceDescriptor {
    public static final FieldHeader FIELD_NAME = new FieldHeader((byte) 11, (short) 1);
    public static final FieldHeader FIELD_UUID = new FieldHeader((byte) 11, (short) 2);
    public static final FieldHeader FIELD_ID = new FieldHeader((byte) 11, (short) 3);
    public static final FieldHeader FIELD_ADDRESS = new FieldHeader((byte) 11, (short) 4);
    public static final FieldHeader FIELD_LEVEL = new FieldHeader((byte) 8, (short) 5);
    public static final FieldHeader FIELD_PRIORITY = new FieldHeader((byte) 8, (short) 6);
    public static final FieldHeader FIELD_INFO = new FieldHeader((byte) 12, (short) 7);

    public String name;
    public String uuid;
    public String id;
    public String address;
    public int level;
    public int priority;
    /**
     * isSet[0] marks level as set, isSet[1] priority.
     */
    public final boolean[] isSet = new boolean[2];
    public Map<String, String> properties;
    public ExtendedInfo info;
    public Map<String, Route> routes;

    public DeviceDescriptor() {
    }

    /**
     * Deep-copies the properties map and each route but shares the same ExtendedInfo object, so
     * changing the copy's info also changes the original's.
     */
    public DeviceDescriptor(DeviceDescriptor other) {
        name = other.name;
        uuid = other.uuid;
        id = other.id;
        address = other.address;
        level = other.level;
        priority = other.priority;
        // Copies the set flags so the copy writes exactly the optional fields the original would.
        System.arraycopy(other.isSet, 0, isSet, 0, isSet.length);
        properties = other.properties == null ? null : new HashMap<>(other.properties);
        info = other.info;
        if (other.routes != null) {
            routes = new HashMap<>();
            for (Map.Entry<String, Route> entry : other.routes.entrySet()) {
                routes.put(entry.getKey(), new Route(entry.getValue()));
            }
        }
    }

    /**
     * Also marks priority as set so write() sends it; assigning the field directly would not send
     * it unless it was already flagged.
     */
    public final void setPriority(int priority) {
        this.priority = priority;
        isSet[1] = true;
    }

    /**
     * Creates the map on first use and replaces any route already held under the same channel.
     */
    public final void putRoute(Route route, String channel) {
        if (routes == null) {
            routes = new HashMap<>();
        }
        routes.put(channel, route);
    }

    /**
     * Zero both when no map exists and when it is empty.
     */
    public final int routeCount() {
        return routes == null ? 0 : routes.size();
    }

    public final void write(Protocol prot) throws TransportIOException {
        prot.writeStructBegin();
        ExtendedInfo.writeString(prot, FIELD_NAME, name);
        ExtendedInfo.writeString(prot, FIELD_UUID, uuid);
        ExtendedInfo.writeString(prot, FIELD_ID, id);
        ExtendedInfo.writeString(prot, FIELD_ADDRESS, address);
        // Level and priority are sent only when flagged, so an unset zero is kept apart from an
        // explicit zero.
        if (isSet[0]) {
            prot.writeFieldBegin(FIELD_LEVEL);
            prot.writeI32(level);
            prot.writeFieldEnd();
        }
        if (isSet[1]) {
            prot.writeFieldBegin(FIELD_PRIORITY);
            prot.writeI32(priority);
            prot.writeFieldEnd();
        }
        if (info != null) {
            prot.writeFieldBegin(FIELD_INFO);
            info.write(prot);
            prot.writeFieldEnd();
        }
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    public final void read(Protocol prot) throws TransportIOException {
        prot.readStructBegin();
        while (true) {
            FieldHeader field = prot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            // Ids 1 to 4 all carry strings, so one read serves them and the id picks the field; a
            // string at any other id is skipped.
            if (field.type == 11 && field.id >= 1 && field.id <= 4) {
                String value = prot.readString();
                if (field.id == 1) {
                    name = value;
                } else if (field.id == 2) {
                    uuid = value;
                } else if (field.id == 3) {
                    id = value;
                } else {
                    address = value;
                }
            } else if (field.id == 5 && field.type == 8) {
                level = prot.readI32();
                isSet[0] = true;
            } else if (field.id == 6 && field.type == 8) {
                setPriority(prot.readI32());
            } else if (field.id == 7 && field.type == 12) {
                info = new ExtendedInfo();
                info.read(prot);
            } else {
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

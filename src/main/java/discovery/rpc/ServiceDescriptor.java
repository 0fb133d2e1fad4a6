/*
 * Holds one service's identity and settings and moves it to and from a protocol stream. write
 * emits the three string fields through ExtendedInfo.writeString, then all five int fields, then a
 * stop header. read accepts fields in any order, matching them by type code and id range, so it
 * takes back what write produced. sameAs compares every field, with null-aware string comparison.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * A service a device offers: its name (sid), address and the flag sets that pick its channel.
 */
public final class ServiceDescriptor {
    public static final FieldHeader FIELD_NAME = new FieldHeader((byte) 11, (short) 1);
    public static final FieldHeader FIELD_ADDRESS = new FieldHeader((byte) 11, (short) 2);
    public static final FieldHeader FIELD_SERVICE_ID = new FieldHeader((byte) 11, (short) 3);
    public static final FieldHeader FIELD_FLAGS = new FieldHeader((byte) 8, (short) 4);
    public static final FieldHeader FIELD_ACCESS_LEVEL = new FieldHeader((byte) 8, (short) 5);
    public static final FieldHeader FIELD_KIND = new FieldHeader((byte) 8, (short) 6);
    public static final FieldHeader FIELD_VISIBILITY = new FieldHeader((byte) 8, (short) 7);
    public static final FieldHeader FIELD_VERSION = new FieldHeader((byte) 8, (short) 8);

    public String name;
    public String address;
    public String serviceId;
    public int flags;
    public int accessLevel;
    public int kind;
    public int visibility;
    public int version;

    /**
     * True when every field is equal.
     */
    public final boolean sameAs(ServiceDescriptor other) {
        // Objects.equals counts two null strings as equal; a null other gives false instead of
        // throwing.
        return other != null && java.util.Objects.equals(name, other.name) && java.util.Objects.equals(address, other.address)
                && java.util.Objects.equals(serviceId, other.serviceId) && flags == other.flags && accessLevel == other.accessLevel
                && kind == other.kind && visibility == other.visibility && version == other.version;
    }

    public final void write(Protocol prot) throws TransportIOException {
        prot.writeStructBegin();
        ExtendedInfo.writeString(prot, FIELD_NAME, name);
        ExtendedInfo.writeString(prot, FIELD_ADDRESS, address);
        ExtendedInfo.writeString(prot, FIELD_SERVICE_ID, serviceId);
        // The int fields go out from parallel arrays, so values[i] is written under headers[i].
        // Both arrays must keep the same order, flags through version being ids 4 to 8.
        int[] values = {flags, accessLevel, kind, visibility, version};
        FieldHeader[] headers = {FIELD_FLAGS, FIELD_ACCESS_LEVEL, FIELD_KIND, FIELD_VISIBILITY, FIELD_VERSION};
        for (int i = 0; i < values.length; i++) {
            prot.writeFieldBegin(headers[i]);
            prot.writeI32(values[i]);
            prot.writeFieldEnd();
        }
        // The stop header is what ends the reader's field loop; without it, read would go on into
        // whatever bytes follow the struct.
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
            // Type 11 with id 1 to 3 is one of the strings. For example, id 2 with type 11 sets
            // address; the final else can only be id 3.
            if (field.type == 11 && field.id >= 1 && field.id <= 3) {
                String value = prot.readString();
                if (field.id == 1) {
                    name = value;
                } else if (field.id == 2) {
                    address = value;
                } else {
                    serviceId = value;
                }
            } else if (field.type == 8 && field.id >= 4 && field.id <= 8) {
                int value = prot.readI32();
                // The range check already limits the id to 4–8, so default is reached only for id
                // 8 (version).
                switch (field.id) {
                    case 4: flags = value; break;
                    case 5: accessLevel = value; break;
                    case 6: kind = value; break;
                    case 7: visibility = value; break;
                    default: version = value; break;
                }
            } else {
                // Anything else, including a known id sent with another type code, is skipped.
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

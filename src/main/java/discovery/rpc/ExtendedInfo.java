/*
 * Describes a device's hardware and software and encodes part of it as a struct. Only device type,
 * manufacturer, model and OS version travel, as strings at ids 1 to 4, plus the capability version
 * at id 5. Category, build, serial and the other strings, and the capability values map, are kept
 * only in memory. writeString is shared with DeviceDescriptor to emit a string field only when it
 * is non-null.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * Hardware and software description of a device. The struct on the wire carries the string
 * fields and the capability version.
 */
public final class ExtendedInfo {
    public static final FieldHeader FIELD_DEVICE_TYPE = new FieldHeader((byte) 11, (short) 1);
    public static final FieldHeader FIELD_MANUFACTURER = new FieldHeader((byte) 11, (short) 2);
    public static final FieldHeader FIELD_MODEL = new FieldHeader((byte) 11, (short) 3);
    public static final FieldHeader FIELD_OS_VERSION = new FieldHeader((byte) 11, (short) 4);
    public static final FieldHeader FIELD_CAPABILITY_VERSION = new FieldHeader((byte) 8, (short) 5);

    public String deviceType;
    public String category;
    public String manufacturer;
    public String model;
    public String osVersion;
    public String osBuild;
    public String version;
    public String serial;
    public String firmware;
    public String udn;
    public Capabilities capabilities;

    public final void write(Protocol prot) throws TransportIOException {
        prot.writeStructBegin();
        writeString(prot, FIELD_DEVICE_TYPE, deviceType);
        writeString(prot, FIELD_MANUFACTURER, manufacturer);
        writeString(prot, FIELD_MODEL, model);
        writeString(prot, FIELD_OS_VERSION, osVersion);
        // The capability version is written only when a Capabilities object exists and flags it as
        // set, so an unset version is left out rather than sent as zero.
        if (capabilities != null && capabilities.isSet[0]) {
            prot.writeFieldBegin(FIELD_CAPABILITY_VERSION);
            prot.writeI32(capabilities.version);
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
            if (field.type == 11 && field.id >= 1 && field.id <= 4) {
                String value = prot.readString();
                if (field.id == 1) {
                    deviceType = value;
                } else if (field.id == 2) {
                    manufacturer = value;
                } else if (field.id == 3) {
                    model = value;
                } else {
                    osVersion = value;
                }
            } else if (field.id == 5 && field.type == 8) {
                // Reading a version creates a fresh Capabilities object, replacing any earlier one
                // along with its values map, and flags the version as set so a later write sends
                // it back.
                capabilities = new Capabilities();
                capabilities.version = prot.readI32();
                capabilities.isSet[0] = true;
            } else {
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }

    /**
     * Package-private helper: a null value writes nothing at all, not even the field header.
     */
    static void writeString(Protocol prot, FieldHeader header, String value) throws TransportIOException {
        if (value != null) {
            prot.writeFieldBegin(header);
            prot.writeString(value);
            prot.writeFieldEnd();
        }
    }
}

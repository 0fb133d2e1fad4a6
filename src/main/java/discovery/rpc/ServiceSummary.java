/*
 * Pairs a device with its list of services and encodes or decodes both as one struct. write omits
 * the device field when it is null and leaves the list to StructIO.writeServices. read takes field
 * 1 as a nested device struct and field 2 as a list of services, and skips any other field.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import java.util.List;
import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * A device together with the services it offers.
 */
public final class ServiceSummary {
    public static final FieldHeader FIELD_DEVICE = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader FIELD_SERVICES = new FieldHeader((byte) 15, (short) 2);

    public DeviceDescriptor device;
    public List<ServiceDescriptor> services;

    public final void write(Protocol prot) throws TransportIOException {
        prot.writeStructBegin();
        // A null device writes no field 1 at all, so the reading side leaves its device null.
        if (device != null) {
            prot.writeFieldBegin(FIELD_DEVICE);
            device.write(prot);
            prot.writeFieldEnd();
        }
        // StructIO.writeServices writes nothing, not even the field header, when services is null.
        StructIO.writeServices(prot, FIELD_SERVICES, services);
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
            if (field.id == 1 && field.type == 12) {
                device = new DeviceDescriptor();
                device.read(prot);
            } else if (field.id == 2 && field.type == 15) {
                services = StructIO.readServices(prot);
            } else {
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

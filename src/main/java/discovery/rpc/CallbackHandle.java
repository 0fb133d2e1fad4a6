/*
 * Encodes and decodes a callback target as a struct with two optional nested structs: the device
 * at field id 1 and the service at id 2. write() leaves out a null part. read() sets only the
 * parts it finds and leaves the others as they were.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * Where a callback is delivered: the device and the service on it.
 */
public final class CallbackHandle {
    public static final FieldHeader FIELD_DEVICE = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader FIELD_SERVICE = new FieldHeader((byte) 12, (short) 2);

    public DeviceDescriptor device;
    public ServiceDescriptor service;

    public final void write(Protocol prot) throws TransportIOException {
        prot.writeStructBegin();
        if (device != null) {
            prot.writeFieldBegin(FIELD_DEVICE);
            device.write(prot);
            prot.writeFieldEnd();
        }
        if (service != null) {
            prot.writeFieldBegin(FIELD_SERVICE);
            service.write(prot);
            prot.writeFieldEnd();
        }
        prot.writeFieldStop();
        prot.writeStructEnd();
    }

    public final void read(Protocol prot) throws TransportIOException {
        prot.readStructBegin();
        while (true) {
            FieldHeader field = prot.readFieldBegin();
            // Type 0 is the field stop that ends the struct.
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 12) {
                device = new DeviceDescriptor();
                device.read(prot);
            } else if (field.id == 2 && field.type == 12) {
                service = new ServiceDescriptor();
                service.read(prot);
            } else {
                // An unknown id, or a known id with an unexpected type, is skipped, so extra
                // fields from a sender are tolerated.
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

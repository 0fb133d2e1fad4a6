/*
 * Writes a device's connection status as a struct holding one field, the status as an i32 under id
 * 1, followed by the field stop; it has no read side.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import protocol.FieldHeader;
import protocol.Protocol;

/**
 * Connection state of a device, sent as one i32 status code.
 */
public final class AccessStatus {
    public static final FieldHeader FIELD_STATUS = new FieldHeader((byte) 8, (short) 1);

    public int status;

    public final void write(Protocol prot) throws TransportIOException {
        prot.writeStructBegin();
        prot.writeFieldBegin(FIELD_STATUS);
        prot.writeI32(status);
        prot.writeFieldEnd();
        prot.writeFieldStop();
        prot.writeStructEnd();
    }
}

/*
 * Reads and writes a remote error as a struct through the given protocol. read takes fields until
 * the stop marker, keeping field 1 as the message and field 2 as the code, and write emits them
 * back in the same layout.
 */
package core;

import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;
import transport.io.TransportIOException;

/**
 * Error a server sends back in a type-3 reply: a message (field 1) and a code (field 2).
 */
public class ApplicationError extends RpcException {
    public final int type;

    public ApplicationError(int type, String message) {
        super(message);
        this.type = type;
    }

    public static ApplicationError read(Protocol prot) throws TransportIOException {
        String message = null;
        int type = 0;
        prot.readStructBegin();
        while (true) {
            FieldHeader field = prot.readFieldBegin();
            // Type 0 is the stop marker that ends the struct.
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 11) {
                message = prot.readString();
            } else if (field.id == 2 && field.type == 8) {
                type = prot.readI32();
            } else {
                // Fields with other ids or types are skipped, so missing ones leave message null
                // and code 0.
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
        return new ApplicationError(type, message);
    }

    public void write(Protocol prot) throws TransportIOException {
        prot.writeStructBegin();
        // A null message is left out, while the code is always written.
        if (getMessage() != null) {
            prot.writeFieldBegin(new FieldHeader((byte) 11, (short) 1));
            prot.writeString(getMessage());
            prot.writeFieldEnd();
        }
        prot.writeFieldBegin(new FieldHeader((byte) 8, (short) 2));
        prot.writeI32(type);
        prot.writeFieldEnd();
        prot.writeFieldStop();
        prot.writeStructEnd();
    }
}

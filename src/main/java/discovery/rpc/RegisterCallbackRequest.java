/*
 * Decodes the registerCallback arguments from a protocol stream into public fields. read walks the
 * struct field by field until the stop header, stores each field whose id and type code both
 * match, and skips every other field. A field that is absent or mistyped leaves its member at its
 * default (null, 0).
 */
package discovery.rpc;

import transport.io.TransportIOException;
import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * Arguments of registerCallback: name (1), type (2), port (3), flags (4) and timeout (5).
 */
public final class RegisterCallbackRequest {
    public String name;
    public String type;
    public int port;
    public short flags;
    public int timeout;

    public final void read(Protocol prot) throws TransportIOException {
        prot.readStructBegin();
        while (true) {
            FieldHeader field = prot.readFieldBegin();
            // Type 0 is the stop header that ends the struct; readFieldEnd is not called for it.
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 11) {
                name = prot.readString();
            } else if (field.id == 2 && field.type == 11) {
                type = prot.readString();
            } else if (field.id == 3 && field.type == 8) {
                port = prot.readI32();
            } else if (field.id == 4 && field.type == 6) {
                flags = prot.readI16();
            } else if (field.id == 5 && field.type == 8) {
                timeout = prot.readI32();
            } else {
                // A known id with an unexpected type code lands here too and is skipped, not read
                // as the wrong type.
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

/*
 * Decodes the setDiscoverable arguments: an int mode, a list of ServiceDescriptor read through
 * StructIO.readServices, and the discoverable flag. Fields not present keep their defaults (0,
 * null, false). A field with an unknown id or an unexpected type code is skipped.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import java.util.List;
import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * Arguments of setDiscoverable: mode (1), services (2) and discoverable (3).
 */
public final class SetDiscoverableRequest {
    public int mode;
    public List<ServiceDescriptor> services;
    public boolean discoverable;

    public final void read(Protocol prot) throws TransportIOException {
        prot.readStructBegin();
        while (true) {
            FieldHeader field = prot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 8) {
                mode = prot.readI32();
            } else if (field.id == 2 && field.type == 15) {
                // Each field 2 reads a new list, so a repeated field replaces the earlier list.
                services = StructIO.readServices(prot);
            } else if (field.id == 3 && field.type == 2) {
                discoverable = prot.readBool();
            } else {
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

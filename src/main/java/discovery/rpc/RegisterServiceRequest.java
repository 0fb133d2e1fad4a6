/*
 * Decodes the arguments of a service registration or update. These are a nested ServiceDescriptor
 * read in place, a list of grantee strings read through StructIO, and an enabled flag. Fields
 * absent from the stream keep their defaults: null for the descriptor and list, false for enabled.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import java.util.List;
import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * Arguments naming a service, the ids granted access to it and, for updates, whether access is
 * enabled.
 */
public final class RegisterServiceRequest {
    public ServiceDescriptor service;
    public List<String> grantees;
    public boolean enabled;

    public final void read(Protocol prot) throws TransportIOException {
        prot.readStructBegin();
        while (true) {
            FieldHeader field = prot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 12) {
                // A fresh descriptor is made for each field 1, so a repeated field replaces the
                // earlier one rather than merging into it.
                service = new ServiceDescriptor();
                service.read(prot);
            } else if (field.id == 2 && field.type == 15) {
                grantees = StructIO.readStrings(prot);
            } else if (field.id == 3 && field.type == 2) {
                enabled = prot.readBool();
            } else {
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

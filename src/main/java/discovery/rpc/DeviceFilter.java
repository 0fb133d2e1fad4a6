/*
 * Decodes a filter struct holding an optional service id at field 1 and an optional device uuid at
 * field 2, both strings. Fields with other ids or types are skipped, and a field absent from the
 * input keeps its prior value, null on a fresh object.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * Selects devices or services by service id and device uuid; a null part matches all.
 */
public final class DeviceFilter {
    public String serviceId;
    public String deviceUuid;

    public final void read(Protocol prot) throws TransportIOException {
        prot.readStructBegin();
        while (true) {
            FieldHeader field = prot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 11) {
                serviceId = prot.readString();
            } else if (field.id == 2 && field.type == 11) {
                deviceUuid = prot.readString();
            } else {
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

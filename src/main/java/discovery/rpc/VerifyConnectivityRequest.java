/*
 * Decodes the verifyConnectivity arguments: field 1 is a list of DeviceDescriptor structs, each
 * read inline with its own read, in stream order. When field 1 is missing, devices stays null; a
 * list of size 0 gives an empty list.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import java.util.ArrayList;
import java.util.List;
import protocol.FieldHeader;
import protocol.ListHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * Arguments of verifyConnectivity: the devices to check (field 1).
 */
public final class VerifyConnectivityRequest {
    public List<DeviceDescriptor> devices;

    public final void read(Protocol prot) throws TransportIOException {
        prot.readStructBegin();
        while (true) {
            FieldHeader field = prot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 15) {
                ListHeader list = prot.readListBegin();
                // The stream's list size both presizes the ArrayList and bounds the loop, so
                // exactly that many device structs are read before readListEnd.
                devices = new ArrayList<>(list.size);
                for (int i = 0; i < list.size; i++) {
                    DeviceDescriptor device = new DeviceDescriptor();
                    device.read(prot);
                    devices.add(device);
                }
                prot.readListEnd();
            } else {
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

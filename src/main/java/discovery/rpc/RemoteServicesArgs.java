/*
 * Holds and parses the argument struct that DeviceServiceClient.remoteServicesFound and
 * remoteServicesLost write. It carries a device descriptor in field 1, a list of service
 * descriptors in field 2 and a name string in field 3. The static headers are used by the client's
 * writer and match the ids this reader expects, so changing an id here changes both sides. read
 * fills the public fields from the wire and leaves absent ones null.
 */
package discovery.rpc;

import core.RpcException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import protocol.FieldHeader;
import protocol.ListHeader;
import protocol.Skipper;
import protocol.Protocol;

public final class RemoteServicesArgs implements Serializable {
    public static final FieldHeader FIELD_DEVICE = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader FIELD_NAME = new FieldHeader((byte) 11, (short) 3);
    public static final FieldHeader FIELD_SERVICES = new FieldHeader((byte) 15, (short) 2);
    public DeviceDescriptor device;
    public String name;
    public List<ServiceDescriptor> services;

    /**
     * Fields are matched by id and accepted only with the expected type: 12 for id 1, 15 for id 2,
     * 11 for id 3. Anything else is skipped, and a repeated id overwrites the earlier value.
     */
    public final void read(Protocol seenUrls) throws RpcException {
        seenUrls.readStructBegin();
        while (true) {
            FieldHeader readFieldBegin = seenUrls.readFieldBegin();
            byte b = readFieldBegin.type;
            if (b == 0) {
                seenUrls.readStructEnd();
                return;
            }
            short s = readFieldBegin.id;
            if (s != 1) {
                if (s != 2) {
                    if (s != 3) {
                        Skipper.skip(seenUrls, b);
                    } else if (b == 11) {
                        this.name = seenUrls.readString();
                    } else {
                        Skipper.skip(seenUrls, b);
                    }
                } else if (b == 15) {
                    // The list header gives the element count. The ArrayList is presized to it and
                    // each element is decoded as a nested ServiceDescriptor struct. A negative
                    // count makes the ArrayList constructor throw IllegalArgumentException.
                    ListHeader readListBegin = seenUrls.readListBegin();
                    this.services = new ArrayList(readListBegin.size);
                    for (int i = 0; i < readListBegin.size; i++) {
                        ServiceDescriptor serviceDescriptor = new ServiceDescriptor();
                        serviceDescriptor.read(seenUrls);
                        this.services.add(serviceDescriptor);
                    }
                    seenUrls.readListEnd();
                } else {
                    Skipper.skip(seenUrls, b);
                }
            } else if (b == 12) {
                DeviceDescriptor deviceDescriptor = new DeviceDescriptor();
                // The descriptor is stored before it is decoded, so if read throws, device already
                // points at the partly filled object.
                this.device = deviceDescriptor;
                deviceDescriptor.read(seenUrls);
            } else {
                Skipper.skip(seenUrls, b);
            }
            seenUrls.readFieldEnd();
        }
    }
}

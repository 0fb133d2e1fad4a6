/*
 * Writes and reads the two list shapes these structs use: lists of ServiceDescriptor structs
 * (element type 12) and lists of strings (element type 11). Each writer emits the field header, a
 * list header with the size, every element and the closing markers, or nothing at all when the
 * list is null. Each reader is called after its caller has already read the field header, and it
 * returns a new ArrayList.
 */
package discovery.rpc;

import transport.io.TransportIOException;
import java.util.ArrayList;
import java.util.List;
import protocol.FieldHeader;
import protocol.ListHeader;
import protocol.Protocol;

/**
 * List fields shared by the argument and result structs of this package.
 */
final class StructIO {
    private StructIO() {
    }

    static void writeServices(Protocol prot, FieldHeader header, List<ServiceDescriptor> services) throws TransportIOException {
        if (services != null) {
            prot.writeFieldBegin(header);
            // The list header carries services.size(), and the reader loops exactly that many
            // times. An empty list writes a header with size 0 and no elements.
            prot.writeListBegin(new ListHeader((byte) 12, services.size()));
            for (ServiceDescriptor service : services) {
                service.write(prot);
            }
            prot.writeListEnd();
            prot.writeFieldEnd();
        }
    }

    static List<ServiceDescriptor> readServices(Protocol prot) throws TransportIOException {
        ListHeader list = prot.readListBegin();
        // list.size comes from the stream and also presizes the ArrayList. A size of 0 yields an
        // empty list, not null.
        List<ServiceDescriptor> services = new ArrayList<>(list.size);
        for (int i = 0; i < list.size; i++) {
            ServiceDescriptor service = new ServiceDescriptor();
            service.read(prot);
            services.add(service);
        }
        prot.readListEnd();
        return services;
    }

    static void writeStrings(Protocol prot, FieldHeader header, List<String> strings) throws TransportIOException {
        if (strings != null) {
            prot.writeFieldBegin(header);
            prot.writeListBegin(new ListHeader((byte) 11, strings.size()));
            for (String s : strings) {
                prot.writeString(s);
            }
            prot.writeListEnd();
            prot.writeFieldEnd();
        }
    }

    static List<String> readStrings(Protocol prot) throws TransportIOException {
        ListHeader list = prot.readListBegin();
        List<String> strings = new ArrayList<>(list.size);
        for (int i = 0; i < list.size; i++) {
            strings.add(prot.readString());
        }
        prot.readListEnd();
        return strings;
    }
}

/*
 * Checks DeviceServiceClient's wire format and reply handling over in-memory transports.
 * BytesTransport feeds a prepared byte array to the reader and collects everything written. That
 * lets one instance serve a client as both ends: the request lands in its output while the canned
 * reply is read from its input. Written bytes are then fed to a fresh BinaryProtocol to decode the
 * request. ServiceProcessor's output is fed to a client to see how errors surface.
 */
package discovery.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import core.ApplicationError;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import org.junit.Test;
import protocol.BinaryProtocol;
import protocol.MessageHeader;
import transport.base.Transport;

public class DeviceServiceClientTest {
    /** Reads from a fixed byte array and records what is written. */
    static final class BytesTransport extends Transport {
        final ByteArrayInputStream in;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        BytesTransport(byte[] input) {
            in = new ByteArrayInputStream(input);
        }

        @Override public boolean isOpen() { return true; }
        @Override public void close() { }
        /**
         * At the end of the array this returns -1, as ByteArrayInputStream does.
         */
        @Override public int read(byte[] buf, int off, int len) { return in.read(buf, off, len); }
        @Override public void write(byte[] buf, int off, int len) { out.write(buf, off, len); }
    }

    /**
     * Encodes a reply for the named method: a header with the given sequence id and type byte 2,
     * then an empty struct closed by a field stop.
     */
    private static byte[] reply(String name, int seqId) throws Exception {
        BytesTransport t = new BytesTransport(new byte[0]);
        BinaryProtocol p = new BinaryProtocol(t);
        p.writeMessageBegin(new MessageHeader(name, seqId, (byte) 2));
        p.writeStructBegin();
        p.writeFieldStop();
        return t.out.toByteArray();
    }

    @Test
    public void requestWrittenByClientReadsBackEqual() throws Exception {
        BytesTransport t = new BytesTransport(reply("remoteServicesFound", 1));
        // The same transport is passed as both protocols, so the request goes to out while the
        // canned reply is read from in.
        DeviceServiceClient client = new DeviceServiceClient(new BinaryProtocol(t), new BinaryProtocol(t));
        DeviceDescriptor device = new DeviceDescriptor();
        device.name = "Living room";
        device.uuid = "ABC123";
        device.setPriority(3);
        device.info = new ExtendedInfo();
        device.info.model = "TV-1";
        ServiceDescriptor service = new ServiceDescriptor();
        service.name = "amzn.player";
        service.flags = 5;

        // The canned reply carries seqId 1, which matches the id of the client's first call, so
        // this call returns normally.
        client.remoteServicesFound(device, Collections.singletonList(service), "mdns");

        BinaryProtocol in = new BinaryProtocol(new BytesTransport(t.out.toByteArray()));
        MessageHeader header = in.readMessageBegin();
        assertEquals("remoteServicesFound", header.name);
        assertEquals(1, header.seqId);
        RemoteServicesArgs args = new RemoteServicesArgs();
        // The arguments follow the header, so they are read only after readMessageBegin.
        args.read(in);
        assertEquals("Living room", args.device.name);
        assertEquals("ABC123", args.device.uuid);
        assertEquals(3, args.device.priority);
        assertEquals("TV-1", args.device.info.model);
        assertEquals(1, args.services.size());
        // The decoded service is matched to the original with sameAs.
        assertEquals(true, service.sameAs(args.services.get(0)));
        assertEquals("mdns", args.name);
    }

    @Test
    public void errorReplyOfProcessorIsThrownByClient() throws Exception {
        // The processor answers a method it does not know with an error reply (code 1).
        BytesTransport request = new BytesTransport(new byte[0]);
        BinaryProtocol req = new BinaryProtocol(request);
        req.writeMessageBegin(new MessageHeader("getFullDeviceInfo", 1, (byte) 1));
        req.writeStructBegin();
        req.writeFieldStop();
        BytesTransport served = new BytesTransport(request.out.toByteArray());
        // A null handler suffices here: the unknown method name is answered with an error reply
        // before any handler would be called.
        new ServiceProcessor<DeviceManager>(null).dispatch(new BinaryProtocol(served), new BinaryProtocol(served));

        BytesTransport t = new BytesTransport(served.out.toByteArray());
        try {
            // The client's own request goes to t.out and is never read; only the processor's error
            // reply is consumed.
            new DeviceServiceClient(new BinaryProtocol(t), new BinaryProtocol(t)).getFullDeviceInfo();
            fail();
        } catch (ApplicationError e) {
            assertEquals(1, e.type);
            assertEquals("Invalid method name: 'getFullDeviceInfo'", e.getMessage());
        }
    }

    @Test
    public void replyWithOtherSeqIdIsRejected() throws Exception {
        // Trace: the client's first call uses id 1, as the first test shows. The reply carries 7,
        // and the mismatch is thrown as ApplicationError type 4.
        BytesTransport t = new BytesTransport(reply("getDeviceServices", 7));
        try {
            new DeviceServiceClient(new BinaryProtocol(t), new BinaryProtocol(t)).getDeviceServices();
            fail();
        } catch (ApplicationError e) {
            assertEquals(4, e.type);
        }
    }
}

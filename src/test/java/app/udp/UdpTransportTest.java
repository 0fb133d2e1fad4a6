/*
 * Checks the UDP transport pair end to end over loopback. The factory builds a server from options
 * without a channel and a client from options that carry one. The client sends each flush as a
 * datagram, and the server reads the datagrams back as one byte stream. A failed send must not
 * break later sends, and the client limits how much it buffers before a flush.
 */
package app.udp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import discovery.rpc.Channel;
import discovery.rpc.Route;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import transport.TransportOptions;
import transport.base.Transport;
import transport.base.TransportException;

@RunWith(RobolectricTestRunner.class)
public class UdpTransportTest {
    @Test
    public void datagramsFlushedByTheClientAreReadInOrderByTheServer() throws Exception {
        UdpTransportFactory factory = new UdpTransportFactory();
        // Options built from an empty Builder hold no channel, and for such options the factory
        // returns the server side; the cast depends on that.
        UdpServerTransport server = (UdpServerTransport) factory.createTransport(new TransportOptions(new TransportOptions.Builder()));
        server.open();
        try {
            Route route = new Route();
            route.ipv6 = "127.0.0.1"; // no ipv4: the fallback host is used
            Channel channel = new Channel(route);
            // The server's bound port is all the client learns of it, so the server must be opened
            // before this line.
            channel.setPort(server.socket.getLocalPort());
            TransportOptions.Builder builder = new TransportOptions.Builder();
            builder.channel = channel;
            Transport client = factory.createTransport(new TransportOptions(builder));
            client.open();
            client.write("hello ".getBytes(StandardCharsets.US_ASCII), 0, 6);
            client.flush();
            client.write(new byte[65_520], 0, 65_520); // more than an IPv4 datagram holds: its send fails
            try {
                // 65,520 bytes plus the 5 written next would make 65,525, which is still too big.
                // The later flush of "world" succeeds, which shows this failed flush discarded its
                // buffer.
                client.flush();
                fail("expected the send to fail");
            } catch (TransportException expected) {
            }
            client.write("world".getBytes(StandardCharsets.US_ASCII), 0, 5);
            client.flush();

            byte[] got = new byte[11];
            // The 11 bytes are "hello " (6) plus "world" (5); read takes the count first and fills
            // the whole array.
            server.read(11, got);
            assertArrayEquals("hello world".getBytes(StandardCharsets.US_ASCII), got);
            // Nothing is left over, which shows the oversized datagram never reached the server.
            assertEquals(0, server.available());
            client.close();
        } finally {
            server.close();
        }
    }

    @Test
    public void clientRejectsAMessageLargerThanOneDatagram() throws Exception {
        UdpClientTransport client = new UdpClientTransport("127.0.0.1", 9);
        // 65,536 bytes fill the buffer exactly without a flush. One more byte would make 65,537,
        // so it is refused at write time, before anything is sent.
        client.write(new byte[65536], 0, 65536);
        try {
            client.write(new byte[1], 0, 1);
            fail("expected the 65536-byte limit");
        } catch (TransportException expected) {
        }
    }
}

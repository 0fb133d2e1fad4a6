/*
 * Checks two mDNS query helpers built on an MdnsResponder. A ServiceInfoResolver fills a
 * ServiceInfo from the responder's cache, then asks and answers until the info is announced. A
 * ServiceResolver asks for a service type's pointers and answers from the responder's offered
 * services. Each test seeds the cache or service map, then reads what each helper writes into
 * fresh DnsOutgoing messages.
 */
package mdns.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dnstype.RecordClass;
import dnstype.RecordType;
import java.util.Arrays;
import mdns.DnsOutgoing;
import mdns.DnsRecord;
import mdns.MdnsResponder;
import mdns.ServiceInfo;
import org.junit.Test;
import service.ServiceEntry;

public class ResolverAnswersTest {
    /**
     * Every record is made in class IN with the flag false; only name, type, ttl and data differ
     * between them.
     */
    private static DnsRecord record(String name, RecordType type, int ttl, String data) {
        return new DnsRecord(name, type, RecordClass.CLASS_IN, false, ttl, data);
    }

    @Test
    public void serviceInfoResolverAsksAndAnswersUntilAnnouncedAndLeavesOutExpiredRecords() throws Exception {
        MdnsResponder responder = new MdnsResponder("wlan0");
        DnsRecord srv = record("Tv._x._tcp.local.", RecordType.TYPE_SRV, 120, "tv.local.");
        // With a ttl of 0 this TXT record is left out of the answers, so the expected answer list
        // holds only srv and a.
        DnsRecord txt = record("Tv._x._tcp.local.", RecordType.TYPE_TXT, 0, "stale");
        DnsRecord a = record("tv.local.", RecordType.TYPE_A, 120, "192.168.1.20");
        responder.cache.add(srv);
        responder.cache.add(txt);
        responder.cache.add(a);
        ServiceInfo info = new ServiceInfo("Tv._x._tcp.local.");

        // Constructing the resolver registers the info with the responder and reads the cached SRV
        // record at once, so the server name is set before any question is built.
        ServiceInfoResolver resolver = new ServiceInfoResolver(responder, info);
        assertTrue(responder.serviceInfos.contains(info));
        assertEquals("tv.local.", info.server); // from the cached SRV record

        DnsOutgoing questions = resolver.addQuestions(new DnsOutgoing());
        assertEquals(4, questions.questions.size()); // SRV, TXT, then A and AAAA of the server
        assertEquals(RecordType.TYPE_AAAA, questions.questions.get(3).getRecordType());
        assertEquals(Arrays.asList(srv, a), resolver.addAnswers(new DnsOutgoing()).answers);

        // Once announced, both methods write nothing, so further calls have no effect on the
        // outgoing message.
        info.announced = true;
        assertTrue(resolver.addQuestions(new DnsOutgoing()).questions.isEmpty());
        assertTrue(resolver.addAnswers(new DnsOutgoing()).answers.isEmpty());

        // The first cancel succeeds and removes the info; the second finds nothing left and
        // returns false.
        assertTrue(resolver.cancel());
        assertFalse(resolver.cancel());
        assertFalse(responder.serviceInfos.contains(info)); // not persistent
    }

    @Test
    public void serviceResolverAsksForPointersAndAnswersOnePerOfferedService() throws Exception {
        MdnsResponder responder = new MdnsResponder("wlan0");
        responder.services.put("a", new ServiceEntry("_x._tcp.local.", "Tv._x._tcp.local."));
        ServiceResolver resolver = new ServiceResolver(responder, "_x._tcp.local.");

        DnsOutgoing out = resolver.addQuestions(new DnsOutgoing());
        assertEquals(RecordType.TYPE_PTR, out.questions.get(0).getRecordType());
        DnsRecord answer = resolver.addAnswers(new DnsOutgoing()).answers.get(0);
        assertEquals(RecordType.TYPE_PTR, answer.getRecordType());
        assertEquals("_x._tcp.local.", answer.getName());
        assertEquals("Tv._x._tcp.local.", answer.data);
    }
}

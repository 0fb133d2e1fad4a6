/*
 * Resolves one mDNS service instance. On construction it registers the service info with the
 * responder and fills it from still-valid cached records. On each outgoing message it asks for the
 * service's SRV and TXT records and, once a server host name is known, that host's A and AAAA
 * addresses, adding cached records as answers. Questions and answers both stop once the service
 * info reports it is announced, and cancelling unregisters a service info that is not persistent.
 */
package mdns.resolver;

import mdns.DnsCache;
import mdns.DnsEntry;
import mdns.DnsOutgoing;
import mdns.DnsQuestion;
import mdns.DnsRecord;
import mdns.MdnsResponder;
import mdns.ServiceInfo;

import app.core.ToStringHelper;

import dnstype.RecordClass;
import dnstype.RecordType;

import java.io.IOException;
import java.util.List;

public final class ServiceInfoResolver extends DnsResolver {

    public final ServiceInfo serviceInfo;

    public ServiceInfoResolver(MdnsResponder responder, ServiceInfo serviceInfo) {
        super(responder);
        this.serviceInfo = serviceInfo;
        // Points the service info's state at the same responder the base class stored, so later
        // record updates go to it.
        serviceInfo.state.responder = this.responder;
        MdnsResponder owner = this.responder;
        DnsEntry question = DnsQuestion.create(serviceInfo.getName(), RecordType.TYPE_ANY, RecordClass.CLASS_IN, false);
        long now = System.currentTimeMillis();
        // Registered before the cache scan, so the responder tracks this service info even when no
        // cached entry matches.
        owner.serviceInfos.add(serviceInfo);
        DnsCache cache = owner.cache;
        // Feed still-valid cached entries for this service into the service info
        for (DnsEntry entry : (List<DnsEntry>) cache.getEntries(question.getName().toLowerCase())) {
            // The cache is looked up by lowercased name, but a match needs the exact
            // case-sensitive name and the same record class as the ANY question, so an entry
            // stored under other casing is not applied; all entries are judged against the one
            // timestamp taken above.
            boolean matches = entry != null && entry.recordClass == question.recordClass && question.getName().equals(entry.getName());
            if (matches && !entry.isExpired(now)) {
                serviceInfo.updateRecord(cache, now, entry);
            }
        }
    }

    @Override
    public final DnsOutgoing addQuestions(DnsOutgoing in) throws IOException {
        // Once the service is announced, no questions are added and the message is returned
        // unchanged.
        if (!serviceInfo.isAnnounced()) {
            in = addQuestion(in, DnsQuestion.create(this.serviceInfo.getName(), RecordType.TYPE_SRV, RecordClass.CLASS_IN, false));
            in = addQuestion(in, DnsQuestion.create(this.serviceInfo.getName(), RecordType.TYPE_TXT, RecordClass.CLASS_IN, false));
            // An empty server name leaves out the A and AAAA questions, since there is no host to
            // ask about yet.
            if (this.serviceInfo.getServer().length() > 0) {
                in = addQuestion(in, DnsQuestion.create(this.serviceInfo.getServer(), RecordType.TYPE_A, RecordClass.CLASS_IN, false));
                in = addQuestion(in, DnsQuestion.create(this.serviceInfo.getServer(), RecordType.TYPE_AAAA, RecordClass.CLASS_IN, false));
            }
        }
        return in;
    }

    @Override
    public final String getName() {
        StringBuilder sb = new StringBuilder();
        sb.append("ServiceInfoResolver(");
        MdnsResponder mdnsResponder = this.responder;
        // Gives "ServiceInfoResolver(" followed by the responder's name, or nothing when there is
        // no responder, then ")".
        return ToStringHelper.appendTwo(sb, mdnsResponder != null ? mdnsResponder.name : "", ")");
    }

    @Override
    public final boolean cancel() {
        // The base result is returned as is, and the removal below runs whether or not the status
        // changed.
        boolean statusChanged = super.cancel();
        // Persistent service infos stay registered with the responder after cancel.
        if (!serviceInfo.persistent) {
            this.responder.serviceInfos.remove(this.serviceInfo);
        }
        return statusChanged;
    }

    @Override
    public final DnsOutgoing addAnswers(DnsOutgoing out) throws IOException {
        if (!serviceInfo.isAnnounced()) {
            long now = System.currentTimeMillis();
            // SRV and TXT are each one cached record looked up by service name, while the host may
            // have several A and AAAA records, which are added one by one; every answer uses the
            // same timestamp.
            DnsOutgoing out1 = addAnswer(out, (DnsRecord) responder.cache.getRecord(serviceInfo.getName(), RecordType.TYPE_SRV, RecordClass.CLASS_IN), now);
            out = addAnswer(out1, (DnsRecord) responder.cache.getRecord(serviceInfo.getName(), RecordType.TYPE_TXT, RecordClass.CLASS_IN), now);
            if (serviceInfo.getServer().length() > 0) {
                for (Object record : responder.cache.getRecords(serviceInfo.getServer(), RecordType.TYPE_A, RecordClass.CLASS_IN)) {
                    out = addAnswer(out, (DnsRecord) record, now);
                }
                for (Object record : responder.cache.getRecords(serviceInfo.getServer(), RecordType.TYPE_AAAA, RecordClass.CLASS_IN)) {
                    out = addAnswer(out, (DnsRecord) record, now);
                }
            }
        }
        return out;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("querying service info: ");
        ServiceInfo serviceInfo = this.serviceInfo;
        // Prints "null" instead of failing when no service info is held.
        sb.append(serviceInfo != null ? serviceInfo.getName() : "null");
        return sb.toString();
    }

}

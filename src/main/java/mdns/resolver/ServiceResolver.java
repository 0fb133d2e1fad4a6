/*
 * Browses for one service type. Each outgoing message gets a PTR question for the service name,
 * and as answers it gets a freshly built PTR record for every service the responder holds in its
 * services map.
 */
package mdns.resolver;

import mdns.DnsOutgoing;
import mdns.DnsQuestion;
import mdns.DnsRecord;
import mdns.MdnsResponder;

import service.ServiceEntry;

import app.core.ToStringHelper;

import dnstype.RecordClass;
import dnstype.RecordType;

import java.io.IOException;
import java.util.Collection;

public final class ServiceResolver extends DnsResolver {

    public final String serviceName;

    public ServiceResolver(MdnsResponder responder, String serviceName) {
        super(responder);
        this.serviceName = serviceName;
    }

    @Override
    public final DnsOutgoing addQuestions(DnsOutgoing outgoing) throws IOException {
        return addQuestion(outgoing, DnsQuestion.create(this.serviceName, RecordType.TYPE_PTR, RecordClass.CLASS_IN, false));
    }

    @Override
    public final String getName() {
        StringBuilder sb = new StringBuilder();
        sb.append("ServiceResolver(");
        MdnsResponder mdnsResponder = this.responder;
        // Gives "ServiceResolver(" followed by the responder's name, or nothing when there is no
        // responder, then ")".
        return ToStringHelper.appendTwo(sb, mdnsResponder != null ? mdnsResponder.name : "", ")");
    }

    @Override
    public final DnsOutgoing addAnswers(DnsOutgoing outgoing) throws IOException {
        long currentTime = System.currentTimeMillis();
        // Every entry in responder.services is added, not only those matching serviceName; each
        // record is class IN with the fixed value 3600, and all share one timestamp.
        for (ServiceEntry entry : (Collection<ServiceEntry>) this.responder.services.values()) {
            outgoing = addAnswer(outgoing, new DnsRecord.Pointer(entry.getName(), RecordClass.CLASS_IN, false, 3600, entry.getData()), currentTime);
        }
        return outgoing;
    }

    @Override
    public final String describe() {
        return "querying service";
    }

}

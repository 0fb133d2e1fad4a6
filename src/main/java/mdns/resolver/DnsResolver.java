package mdns.resolver;

import mdns.DnsOutgoing;
import mdns.DnsQuestion;
import mdns.DnsRecord;
import mdns.MdnsResponder;

import java.io.IOException;

/**
 * A resolving task of a responder: adds its questions and known answers to outgoing messages
 * until cancelled.
 */
public abstract class DnsResolver {
    public final MdnsResponder responder;
    public volatile boolean cancelled;

    public DnsResolver(MdnsResponder responder) {
        this.responder = responder;
    }

    public abstract DnsOutgoing addQuestions(DnsOutgoing out) throws IOException;

    public abstract DnsOutgoing addAnswers(DnsOutgoing out) throws IOException;

    public abstract String getName();

    public abstract String describe();

    /**
     * True when this call cancelled the task.
     */
    public boolean cancel() {
        boolean changed = !cancelled;
        cancelled = true;
        return changed;
    }

    public DnsOutgoing addQuestion(DnsOutgoing out, DnsQuestion question) throws IOException {
        out.questions.add(question);
        return out;
    }

    /**
     * A missing or expired record is left out.
     */
    public DnsOutgoing addAnswer(DnsOutgoing out, DnsRecord record, long now) throws IOException {
        if (record != null && !record.isExpired(now)) {
            out.answers.add(record);
        }
        return out;
    }
}

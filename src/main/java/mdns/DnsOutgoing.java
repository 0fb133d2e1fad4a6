package mdns;

import java.util.ArrayList;
import java.util.List;

/**
 * An mDNS message being built: its questions and answers.
 */
public final class DnsOutgoing {
    public final List<DnsQuestion> questions = new ArrayList<>();
    public final List<DnsRecord> answers = new ArrayList<>();
}

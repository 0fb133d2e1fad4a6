/*
 * Consumes a reply struct that carries no value, so that remoteServicesLost leaves the input
 * stream just past that struct. Each value of kind runs the same loop: read a field header, stop
 * at type 0, otherwise skip the field by its type. Any exception from the protocol is rethrown
 * unchanged through sneakyThrow, which lets read declare no checked exceptions.
 */
package discovery.rpc;

import java.io.Serializable;
import protocol.Skipper;
import protocol.Protocol;

public final class VoidResultReader implements Serializable {
    /**
     * Selects a switch branch. DeviceServiceClient passes 0, and any value other than 0 or 1 falls
     * to default, which reads the same way.
     */
    public final int kind;

    public VoidResultReader(int i) {
        this.kind = i;
    }

    public final void read(Protocol seenUrls) {
        try {
            switch (this.kind) {
                case 0:
                    seenUrls.readStructBegin();
                    while (true) {
                        byte b = seenUrls.readFieldBegin().type;
                        if (b == 0) {
                            seenUrls.readStructEnd();
                            return;
                        } else {
                            // Skipping by the field's type steps over its whole value, so nothing
                            // in the reply is kept.
                            Skipper.skip(seenUrls, b);
                            seenUrls.readFieldEnd();
                        }
                    }
                case 1:
                    seenUrls.readStructBegin();
                    while (true) {
                        byte b2 = seenUrls.readFieldBegin().type;
                        if (b2 == 0) {
                            seenUrls.readStructEnd();
                            return;
                        } else {
                            Skipper.skip(seenUrls, b2);
                            seenUrls.readFieldEnd();
                        }
                    }
                default:
                    seenUrls.readStructBegin();
                    while (true) {
                        byte b3 = seenUrls.readFieldBegin().type;
                        if (b3 == 0) {
                            seenUrls.readStructEnd();
                            return;
                        } else {
                            Skipper.skip(seenUrls, b3);
                            seenUrls.readFieldEnd();
                        }
                    }
            }
        } catch (Throwable thrown) {
            // The throw keyword here only satisfies the compiler, because sneakyThrow itself
            // throws before returning.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked protocol exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the original throwable
        // propagates as it is; the RuntimeException return type exists only so callers can write
        // throw.
        throw (T) thrown;
    }
}

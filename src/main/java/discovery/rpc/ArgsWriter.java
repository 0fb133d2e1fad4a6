package discovery.rpc;

import protocol.Protocol;
import transport.io.TransportIOException;

/**
 * Closes a request whose argument fields have been written.
 */
public final class ArgsWriter {
    private ArgsWriter() {
    }

    /**
     * Writes the field stop, the end of the argument struct and the end of the message.
     */
    public static void finishCall(Protocol oprot) throws TransportIOException {
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
    }
}

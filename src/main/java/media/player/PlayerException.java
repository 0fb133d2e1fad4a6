/*
 * Holds the message of a player call's error; read walks the error struct's fields until one has
 * type 0, keeping field 1.
 */
package media.player;

import core.RpcException;
import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;
import transport.io.TransportIOException;

/**
 * Error declared by the player calls; its struct carries a message (1).
 */
public final class PlayerException extends RpcException {
    public String message;

    /**
     * Returns the message read from the struct, or null before read has set it.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public final void read(Protocol prot) throws TransportIOException {
        prot.readStructBegin();
        while (true) {
            FieldHeader field = prot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            // Any other field, including field 1 of another type, is skipped so the reader stays
            // aligned with the next field header.
            if (field.id == 1 && field.type == 11) {
                message = prot.readString();
            } else {
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

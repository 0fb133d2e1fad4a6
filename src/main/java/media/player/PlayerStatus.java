package media.player;

import protocol.FieldHeader;
import protocol.Protocol;
import protocol.Skipper;
import transport.io.TransportIOException;

/**
 * Playback status returned by getStatus: the player state (1, i32); null when the reply leaves it
 * out.
 */
public final class PlayerStatus {
    public PlayerState state;

    public final void read(Protocol prot) throws TransportIOException {
        prot.readStructBegin();
        while (true) {
            FieldHeader field = prot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 8) {
                state = new PlayerState(prot.readI32());
            } else {
                Skipper.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
    }
}

/*
 * Constant field headers, each pairing a wire type with a field id, for a result struct whose
 * values sit at id 0 and whose name sits at id 1.
 */
package discovery.rpc;

import java.io.Serializable;
import protocol.FieldHeader;

public final class DeviceResultFields implements Serializable {
    public static final FieldHeader FIELD_DEVICE = new FieldHeader((byte) 12, (short) 0);
    public static final FieldHeader FIELD_LIST = new FieldHeader((byte) 15, (short) 0);
    public static final FieldHeader FIELD_NAME = new FieldHeader((byte) 11, (short) 1);
    public static final FieldHeader FIELD_SERVICES = new FieldHeader((byte) 12, (short) 0);
}

/*
 * Constant field headers for the exchangeDeviceServices arguments. DeviceServiceClient writes the
 * ServiceSummary under FIELD_DEVICE at id 1 and the id string under FIELD_SID at id 2.
 */
package discovery.rpc;

import java.io.Serializable;
import protocol.FieldHeader;

public final class ExchangeArgsFields implements Serializable {
    public static final FieldHeader FIELD_DEVICE = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader FIELD_NAME = new FieldHeader((byte) 11, (short) 1);
    public static final FieldHeader FIELD_REQUEST = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader FIELD_RESPONSE = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader FIELD_SID = new FieldHeader((byte) 11, (short) 2);
}

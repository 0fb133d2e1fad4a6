/*
 * Field headers for writing the setMediaSource arguments. Each pairs a wire type code with a field
 * id: 11 for the text fields, and 2 for loop and mute, the type the readers here read with
 * readBool.
 */
package discovery.rpc;

import protocol.FieldHeader;

/**
 * Arguments of setMediaSource: uri (1), mime type (2), loop (3), mute (4) and headers (5).
 */
public final class MediaSourceFields {
    public static final FieldHeader URI_FIELD = new FieldHeader((byte) 11, (short) 1);
    public static final FieldHeader MIME_TYPE_FIELD = new FieldHeader((byte) 11, (short) 2);
    public static final FieldHeader LOOP_FIELD = new FieldHeader((byte) 2, (short) 3);
    public static final FieldHeader MUTE_FIELD = new FieldHeader((byte) 2, (short) 4);
    public static final FieldHeader HEADERS_FIELD = new FieldHeader((byte) 11, (short) 5);
}

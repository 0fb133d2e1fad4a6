/*
 * Consumes one value of a given wire type code from a Protocol without keeping it, so a reader can
 * step past data it does not handle. Scalar codes take a single read. Struct, map and list codes
 * call skip again for every field, key, value or element, so nesting of any depth is walked by
 * recursion. Each container's contents sit between its paired begin and end reads. Any code
 * outside the handled ones throws ProtocolException with type 1.
 */
package protocol;

import transport.io.TransportIOException;

/**
 * Reads and drops one value of a given wire type, nested containers included.
 */
public final class Skipper {
    private Skipper() {
    }

    /**
     * Recursion depth follows the nesting depth of the data.
     */
    public static void skip(Protocol prot, byte type) throws TransportIOException {
        switch (type) {
            case 2:
                prot.readBool();
                break;
            case 3:
                prot.readByte();
                break;
            case 4:
                prot.readDouble();
                break;
            case 6:
                prot.readI16();
                break;
            case 8:
                prot.readI32();
                break;
            case 10:
                prot.readI64();
                break;
            case 11:
                prot.readBinary();
                break;
            case 12:
                prot.readStructBegin();
                while (true) {
                    FieldHeader field = prot.readFieldBegin();
                    // A field header of type 0 marks the end of the struct's fields, so no
                    // readFieldEnd is made for it.
                    if (field.type == 0) {
                        break;
                    }
                    skip(prot, field.type);
                    prot.readFieldEnd();
                }
                prot.readStructEnd();
                break;
            case 13: {
                MapHeader map = prot.readMapBegin();
                for (int i = 0; i < map.size; i++) {
                    skip(prot, map.keyType);
                    skip(prot, map.valueType);
                }
                prot.readMapEnd();
                break;
            }
            case 14:
            // Codes 14 and 15 share one element header layout and are skipped alike.
            case 15: {
                ListHeader list = prot.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(prot, list.elemType);
                }
                prot.readListEnd();
                break;
            }
            default:
                throw new ProtocolException("Unrecognized type " + type, 1);
        }
    }
}

/*
 * Encodes and decodes values as big-endian bytes directly on the transport, without buffering
 * whole messages. Writers and readers pair up field by field. A message starts with a
 * version-marked type, then the name and a sequence id. A struct is a run of field headers ended
 * by a zero type byte, and the struct, list and message end calls write nothing. All fixed-width
 * reads and writes share one eight-byte scratch array, so an instance serves only one thread at a
 * time.
 */
package protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import transport.base.Transport;
import transport.io.TransportIOException;

/**
 * Big-endian binary encoding: messages carry a versioned header, fields a type byte and an i16
 * id, strings and binaries an i32 length.
 */
public final class BinaryProtocol extends Protocol {
    /**
     * The high bit is set, so the first i32 of a versioned message is negative. The low byte
     * carries the message type; for example, type 2 is sent as 0x80010002.
     */
    public static final int VERSION_1 = 0x80010000;
    /**
     * Keeps the top 16 bits, which hold the version, and drops the type.
     */
    public static final int VERSION_MASK = 0xffff0000;

    /**
     * Scratch space for every fixed-width read and write, reused from call to call.
     */
    private final byte[] buf = new byte[8];

    public BinaryProtocol(Transport transport) {
        super(transport);
    }

    @Override
    public void writeMessageBegin(MessageHeader msg) throws TransportIOException {
        // readMessageBegin expects these three values in this order.
        writeI32(VERSION_1 | msg.type);
        writeString(msg.name);
        writeI32(msg.seqId);
    }

    @Override
    public void writeMessageEnd() {
    }

    @Override
    public void writeStruct(Struct struct) {
    }

    @Override
    public void writeStructBegin() {
    }

    @Override
    public void writeStructEnd() {
    }

    @Override
    public void writeFieldBegin(FieldHeader field) throws TransportIOException {
        writeByte(field.type);
        // A stop is a single zero byte with no id after it, and readFieldBegin reads no id for
        // type 0.
        writeI16(field.id);
    }

    @Override
    public void writeFieldEnd() {
    }

    @Override
    public void writeFieldStop() throws TransportIOException {
        writeByte((byte) 0);
    }

    @Override
    public void writeListBegin(ListHeader list) throws TransportIOException {
        writeByte(list.elemType);
        writeI32(list.size);
    }

    @Override
    public void writeListEnd() {
    }

    @Override
    public void writeMapBegin() throws TransportIOException {
        // This method takes no header, so it cannot write the key and value types a reader expects
        // and fails instead. writeSetBegin fails the same way.
        throw new ProtocolException("Map header needs key and value types", 5);
    }

    @Override
    public void writeMapEnd() {
    }

    @Override
    public void writeSetBegin() throws TransportIOException {
        throw new ProtocolException("Set header needs an element type", 5);
    }

    @Override
    public void writeSetEnd() {
    }

    @Override
    public void writeBool(boolean b) throws TransportIOException {
        // readBool treats only 1 as true, so any other byte reads as false.
        writeByte(b ? (byte) 1 : (byte) 0);
    }

    public void writeByte(byte b) throws TransportIOException {
        buf[0] = b;
        transport.write(buf, 0, 1);
    }

    @Override
    public void writeI16(short i16) throws TransportIOException {
        // The high byte goes first: 0x1234 is sent as 0x12, then 0x34.
        buf[0] = (byte) (i16 >> 8);
        buf[1] = (byte) i16;
        transport.write(buf, 0, 2);
    }

    @Override
    public void writeI32(int i32) throws TransportIOException {
        for (int i = 0; i < 4; i++) {
            // Shifts of 24, 16, 8 and 0 bits: 0x01020304 is sent as the bytes 01 02 03 04.
            buf[i] = (byte) (i32 >> (24 - 8 * i));
        }
        transport.write(buf, 0, 4);
    }

    @Override
    public void writeI64(long i64) throws TransportIOException {
        for (int i = 0; i < 8; i++) {
            buf[i] = (byte) (i64 >> (56 - 8 * i));
        }
        transport.write(buf, 0, 8);
    }

    @Override
    public void writeString(String str) throws TransportIOException {
        // The length is the UTF-8 byte count, not the char count, so é writes a length of 2.
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        writeI32(bytes.length);
        transport.write(bytes, 0, bytes.length);
    }

    @Override
    public void writeBinaryEnd() {
    }

    @Override
    public MessageHeader readMessageBegin() throws TransportIOException {
        int size = readI32();
        // Only a negative first word carries a version; any value of zero or more is rejected.
        if (size >= 0) {
            throw new ProtocolException("Missing version in readMessageBegin", 4);
        }
        if ((size & VERSION_MASK) != VERSION_1) {
            throw new ProtocolException("Bad version in readMessageBegin", 4);
        }
        String name = readString();
        // The name and then the sequence id are read in the order the writer sent them. The type
        // is the low byte of the first word.
        return new MessageHeader(name, readI32(), (byte) (size & 0xff));
    }

    @Override
    public Struct readStruct() {
        return new Struct("");
    }

    @Override
    public FieldHeader readFieldBegin() throws TransportIOException {
        byte type = readByte();
        // For type 0 no id follows on the wire, so id 0 is returned without reading further.
        return new FieldHeader(type, type == 0 ? 0 : readI16());
    }

    @Override
    public void readFieldEnd() {
    }

    @Override
    public ListHeader readListBegin() throws TransportIOException {
        byte type = readByte();
        return new ListHeader(type, readI32());
    }

    @Override
    public void readListEnd() {
    }

    @Override
    public MapHeader readMapBegin() throws TransportIOException {
        byte key = readByte();
        byte value = readByte();
        return new MapHeader(key, value, readI32());
    }

    @Override
    public Object readSetBegin() throws TransportIOException {
        // Sets use the list layout: an element type byte, then an i32 count.
        return readListBegin();
    }

    @Override
    public boolean readBool() throws TransportIOException {
        return readByte() == 1;
    }

    @Override
    public byte readByte() throws TransportIOException {
        transport.read(1, buf);
        return buf[0];
    }

    @Override
    public short readI16() throws TransportIOException {
        transport.read(2, buf);
        // Masking each byte with 0xff stops sign extension before the bytes are joined.
        return (short) (((buf[0] & 0xff) << 8) | (buf[1] & 0xff));
    }

    @Override
    public int readI32() throws TransportIOException {
        transport.read(4, buf);
        return ((buf[0] & 0xff) << 24) | ((buf[1] & 0xff) << 16) | ((buf[2] & 0xff) << 8) | (buf[3] & 0xff);
    }

    @Override
    public long readI64() throws TransportIOException {
        transport.read(8, buf);
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // Shifts in one byte at a time, high byte first, which mirrors writeI64.
            value = (value << 8) | (buf[i] & 0xff);
        }
        return value;
    }

    @Override
    public double readDouble() throws TransportIOException {
        // Reads the eight bytes as an i64 and reinterprets those bits as an IEEE double.
        return Double.longBitsToDouble(readI64());
    }

    @Override
    public String readString() throws TransportIOException {
        return new String(readBinary(), StandardCharsets.UTF_8);
    }

    @Override
    public byte[] readBinary() throws TransportIOException {
        int size = readI32();
        if (size < 0) {
            // A negative length cannot be read, so it fails before anything is allocated.
            throw new ProtocolException("Negative length: " + size, 2);
        }
        // The buffer holds at most 8192 bytes, so a large claimed length is not allocated up
        // front; for example, 20000 bytes arrive as 8192, 8192 and 3616. A length of 0 skips the
        // loop and gives an empty array.
        byte[] chunk = new byte[Math.min(size, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = size;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            transport.read(n, chunk);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}

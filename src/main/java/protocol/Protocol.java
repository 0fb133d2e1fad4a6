/*
 * Sets out the calls a wire format must offer to write and read messages, structs, fields, lists,
 * maps, sets and scalars over one transport. Readers follow a fixed order: readStructBegin, then
 * readFieldBegin and readFieldEnd for each field until a field of type 0, then readStructEnd, as
 * PlayerStatus.read does. Writers mirror that order and end the fields with writeFieldStop.
 * Several end calls and readStructBegin have defaults here, so a format overrides only what its
 * wire layout needs.
 */
package protocol;

import transport.base.Transport;
import transport.io.TransportIOException;

/**
 * Reads and writes typed values (messages, structs, fields, lists, scalars) over a transport.
 */
public abstract class Protocol {
    /**
     * Shared with subclasses, which read from and write to it directly.
     */
    public final Transport transport;

    public Protocol(Transport transport) {
        this.transport = transport;
    }

    public final Transport getTransport() {
        return transport;
    }

    public abstract void writeMessageBegin(MessageHeader msg) throws TransportIOException;

    public abstract void writeMessageEnd() throws TransportIOException;

    public abstract void writeStruct(Struct struct) throws TransportIOException;

    public abstract void writeStructBegin() throws TransportIOException;

    public abstract void writeStructEnd() throws TransportIOException;

    public abstract void writeFieldBegin(FieldHeader field) throws TransportIOException;

    public abstract void writeFieldEnd() throws TransportIOException;

    /**
     * Marks the end of a struct's fields; a reader sees it as a field of type 0.
     */
    public abstract void writeFieldStop() throws TransportIOException;

    public abstract void writeListBegin(ListHeader list) throws TransportIOException;

    public abstract void writeListEnd() throws TransportIOException;

    public abstract void writeMapBegin() throws TransportIOException;

    public abstract void writeMapEnd() throws TransportIOException;

    public abstract void writeSetBegin() throws TransportIOException;

    public abstract void writeSetEnd() throws TransportIOException;

    public abstract void writeBool(boolean b) throws TransportIOException;

    public abstract void writeI16(short i16) throws TransportIOException;

    public abstract void writeI32(int i32) throws TransportIOException;

    public abstract void writeI64(long i64) throws TransportIOException;

    public abstract void writeString(String str) throws TransportIOException;

    public abstract void writeBinaryEnd() throws TransportIOException;

    public abstract MessageHeader readMessageBegin() throws TransportIOException;

    /**
     * Does nothing by default, and neither do the struct, map and set end reads below.
     */
    public void readMessageEnd() throws TransportIOException {
    }

    public abstract Struct readStruct() throws TransportIOException;

    /**
     * Calls readStruct and drops its result, so a format whose readStruct consumes no bytes reads
     * no struct header.
     */
    public void readStructBegin() throws TransportIOException {
        readStruct();
    }

    public void readStructEnd() throws TransportIOException {
    }

    public abstract FieldHeader readFieldBegin() throws TransportIOException;

    public abstract void readFieldEnd() throws TransportIOException;

    public abstract ListHeader readListBegin() throws TransportIOException;

    public abstract void readListEnd() throws TransportIOException;

    public abstract MapHeader readMapBegin() throws TransportIOException;

    public void readMapEnd() throws TransportIOException {
    }

    /**
     * Returns Object, so callers must cast the result; BinaryProtocol returns a ListHeader.
     */
    public abstract Object readSetBegin() throws TransportIOException;

    public void readSetEnd() throws TransportIOException {
    }

    public abstract boolean readBool() throws TransportIOException;

    public abstract byte readByte() throws TransportIOException;

    public abstract short readI16() throws TransportIOException;

    public abstract int readI32() throws TransportIOException;

    public abstract long readI64() throws TransportIOException;

    public abstract double readDouble() throws TransportIOException;

    public abstract String readString() throws TransportIOException;

    public abstract byte[] readBinary() throws TransportIOException;
}

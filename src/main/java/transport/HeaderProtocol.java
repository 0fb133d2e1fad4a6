/*
 * Reads and writes HTTP-style header text over a transport. readString lets the subclass's
 * readHeader consume the start line and return a scan state, then continues byte by byte until a
 * blank line, collecting everything into one UTF-8 string. writeString writes raw UTF-8 bytes.
 * Scalar reads and writes throw, and structural begin and end calls do nothing or return null, so
 * framing code can pass through but typed values fail.
 */
package transport;

import app.billing.proxy.ProxyBillingHandler;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import transport.base.Transport;
import transport.io.TransportIOException;
import protocol.FieldHeader;
import protocol.ListHeader;
import protocol.MapHeader;
import protocol.MessageHeader;
import protocol.ProtocolException;
import protocol.Protocol;
import protocol.Struct;

/**
 * Implements the logic for reading HTTP style headers.
 * For reading headers, this protocol supports the
 * 'readString' method only, and for writing 
 * the writeString method only. The other protocol methods
 * either do nothing or throw.
 */
public abstract class HeaderProtocol extends Protocol {
  public HeaderProtocol(final Transport trans) {
    super(trans);
  }

  // Write interface

  @Override
  public final void writeBinaryEnd() {
  }

  /**
   * Every scalar write throws a ProtocolException, unlike the structural writes below, which
   * silently do nothing.
   */
  @Override
  public final void writeBool(final boolean b)
  throws TransportIOException {
    throw (new ProtocolException("Cannot write boolean to headers", 0));
  }

  @Override
  public final void writeFieldBegin(final FieldHeader field)
  throws TransportIOException {
  }

  @Override
  public final void writeFieldEnd() {
  }

  @Override
  public final void writeFieldStop() {
  }

  @Override
  public final void writeI16(final short i16)
  throws TransportIOException {
    throw (new ProtocolException("Cannot write i16 to headers", 0));
  }

  @Override
  public final void writeI32(final int i32)
  throws TransportIOException {
    throw (new ProtocolException("Cannot write i32 to headers", 0));
  }

  @Override
  public final void writeI64(final long i64)
  throws TransportIOException {
    throw (new ProtocolException("Cannot write i64 to headers", 0));
  }

  @Override
  public final void writeListBegin(final ListHeader list)
  throws TransportIOException {
  }

  @Override
  public final void writeListEnd() {
  }

  @Override
  public final void writeMapBegin() {
  }

  @Override
  public final void writeMapEnd() {
  }

  @Override
  public final void writeMessageBegin(final MessageHeader msg)
  throws TransportIOException {
  }

  @Override
  public final void writeMessageEnd() {
  }

  @Override
  public final void writeSetBegin() throws TransportIOException {
  }

  @Override
  public final void writeSetEnd() {
  }

  @Override
  public final void writeStruct(final Struct struct) throws TransportIOException {

  }

  @Override
  public final void writeStructBegin() {
  }

  @Override
  public final void writeStructEnd() {
  }

  @Override
  public final void writeString(final String str) throws TransportIOException {
    try {
      // The limit counts chars, not bytes. For example, 8192 two-byte characters pass the check
      // and write 16384 bytes.
      if (str.length() > 8 * 1024) {
        throw (new TransportIOException("String write contains more than max chars. Size:"
        + str.length() + ". Max:" + 8 * 1024));
      } else {
        final byte[] strBytes = str.getBytes("UTF-8");
        // No length prefix or line terminator is added, so the caller must supply any CR LF
        // itself.
        transport.write(strBytes, 0, strBytes.length);
      }
    } catch (final UnsupportedEncodingException e) {
      throw (new TransportIOException("JVM does not support UTF-8"));
    }
  }

  // Read interface

  @Override
  public final byte[] readBinary() throws TransportIOException {
    throw (new ProtocolException("Cannot read binary data from headers", 0));
  }

  @Override
  public final boolean readBool() throws TransportIOException {
    throw (new ProtocolException("Cannot read boolean from headers", 0));
  }

  @Override
  public final byte readByte() throws TransportIOException {
    throw (new ProtocolException("Cannot read byte from headers", 0));
  }

  @Override
  public final double readDouble() throws TransportIOException {
    // readI64 always throws, so this ends in the same ProtocolException.
    return Double.longBitsToDouble(readI64());
  }

  @Override
  public final void readFieldEnd() {
  }

  /**
   * Begin reads return null rather than throwing, so callers must check for null.
   */
  @Override
  public final FieldHeader readFieldBegin() throws TransportIOException {
    return null;
  }

  @Override
  public final short readI16() throws TransportIOException {
    throw (new ProtocolException("Cannot read i16 from headers", 0));
  }

  @Override
  public final int readI32() throws TransportIOException {
    throw (new ProtocolException("Cannot read i32 from headers", 0));
  }

  @Override
  public final long readI64() throws TransportIOException {
    throw (new ProtocolException("Cannot read i64 from headers", 0));
  }

  @Override
  public final ListHeader readListBegin() throws TransportIOException {
    return null;
  }

  @Override
  public final void readListEnd() {
  }

  @Override
  public final MapHeader readMapBegin() throws TransportIOException {
    return null;
  }

  @Override
  public final ProxyBillingHandler readSetBegin() {
    return (new ProxyBillingHandler(5));
  }

  @Override
  public final MessageHeader readMessageBegin() throws TransportIOException {
    return null;
  }

  @Override
  public final Struct readStruct() throws TransportIOException {
    return null;
  }

  @Override
  public final String readString() throws TransportIOException {
    // Header text is decoded as UTF-8
    try {
      // The start line is subclass-specific. readHeader consumes it and returns the state that
      // readHeaderUntilBlank resumes from, so the two calls must run in this order on the same
      // stream.
      final ByteArrayOutputStream baos = new ByteArrayOutputStream(200);
      final int state = readHeader(baos);
      readHeaderUntilBlank(baos, state);
      // The result keeps every byte read, including each CR LF and the final blank line.
      return (baos.toString("UTF-8"));
    } catch (final UnsupportedEncodingException e) {
      throw (new TransportIOException("JVM does not support UTF-8"));
    }
  }

  /**
   * Scratch buffer shared by readHeaderUntilBlank and the subclasses' readHeader. Its 8 bytes fit
   * their largest single read of 8 bytes.
   */
  public final byte[] buffer = new byte[8];

  /**
   * Implementations must consume the start of the header, copy every byte into baos, and return 0
   * if no CR LF has just been read or 2 if one has.
   */
  public abstract int readHeader(ByteArrayOutputStream baos)
  throws TransportIOException;

  /**
   * Stops after reading CR LF CR LF, that is, the end of the last header line followed by a blank
   * line. For example, from state 2 the bytes "Host: x\r\n\r\n" go H→0, ... x→0, CR→1, LF→2, CR→3,
   * LF→return. From state 0, the bytes "\r\n\r\n" alone also return, which means no header lines.
   */
  public final void readHeaderUntilBlank(
    final ByteArrayOutputStream baos,
    final int initialState
    ) throws TransportIOException {
    // Finish reading the headers
    // State: 0 for reading text, 1 for seeing CR after text,
    // 2 for seeing LF after CR, 3 for seeing CR after CR and LF
    int state = initialState;
    byte[] buf = buffer;

    // At most 8192 bytes are read after the start line.
    for (int i = 0; i < 8 * 1024; i += 1) {
      transport.read(1, buf);
      baos.write(buf, 0, 1);

      switch (state) {
        case 0:
          if (buf[0] == '\r')
            state = 1;
        break;
        case 1:
          if (buf[0] == '\n')
            state = 2;
          else
            state = 0;
        break;
        case 2:
          if (buf[0] == '\r')
            state = 3;
          else
            state = 0;
        break;
        case 3:
          if (buf[0] == '\n')
            return;
          else
            state = 0;
        break;
        default:
          // Reached only if readHeader returns a state outside 0 to 3.
          throw (new TransportIOException("Unknown state reading header"));
      }
    }
    // Thrown when 8192 bytes pass without the blank line being found.
    throw (new ProtocolException("Header data too long.", 0));
  }
}

/*
 * Subclasses supply the open state, closing, and partial reads and writes of a byte stream; the
 * helper read fills a buffer completely, and the buffer methods default to having no buffer.
 */
package transport.base;

/**
 * A byte stream that protocols read from and write to.
 */
public abstract class Transport {
    public abstract boolean isOpen();

    public void open() throws TransportException {
    }

    public abstract void close();

    public abstract int read(byte[] buf, int off, int len) throws TransportException;

    public abstract void write(byte[] buf, int off, int len) throws TransportException;

    public void flush() throws TransportException {
    }

    /**
     * Reads exactly size bytes into the start of result.
     */
    public int read(int size, byte[] result) throws TransportException {
        // Loops because one read may return fewer bytes: size 8 with reads of 5 then 3 returns 8,
        // while reads of 5 then 0 fail with END_OF_FILE naming 8 and 5. A size of 0 returns 0
        // without reading.
        int got = 0;
        while (got < size) {
            int n = read(result, got, size - got);
            if (n <= 0) {
                throw new TransportException(TransportException.END_OF_FILE,
                        "Cannot read. Remote side has closed. Tried to read " + size + " bytes, but only got " + got + " bytes.");
            }
            got += n;
        }
        return got;
    }

    public byte[] getBuffer() {
        return null;
    }

    public int getBufferPosition() {
        return 0;
    }

    public int getBytesRemaining() {
        // -1 rather than 0 marks that this transport keeps no buffer, matching the null from
        // getBuffer.
        return -1;
    }

    public void consumeBuffer(int length) {
    }
}

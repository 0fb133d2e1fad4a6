/*
 * Header reader for HTTP requests. readHeader checks the first byte, reads through the second
 * space that ends the URI, then reads eight more bytes, and returns state 0 so that the inherited
 * scan finds the end of the request line and the blank line after the headers.
 */
package transport;

import java.io.ByteArrayOutputStream;
import transport.base.Transport;
import transport.http.HttpStatusException;
import transport.io.TransportIOException;

/* Reads an HTTP request, readString() returns that request */
public final class HttpRequestProtocol extends HeaderProtocol {

  public HttpRequestProtocol(Transport trans) {
    super(trans);
  }

  @Override
  public final int readHeader(ByteArrayOutputStream baos)
      throws TransportIOException {
    Transport trans = transport;
    byte[] buf = buffer;
    trans.read(1, buf);
    // Only the first byte is checked, so any method name beginning with P or G is accepted.
    if (buf[0] != 'P' && buf[0] != 'G')
      throw (new BadHeaderException(
          "HTTP request must start with POST or GET", buf[0]));
    baos.write(buf, 0, 1);

    // Counts spaces; the second one ends the URI
    int state = 0;
    int p = 0;

    while (state != 2) {
      trans.read(1, buf);
      if (buf[0] == ' ')
        ++state;
      baos.write(buf, 0, 1);
      ++p;
      // p counts every byte after the first one, including the two spaces. A method, URI and
      // separators longer than 264 bytes produce a 414 status exception.
      if (p > 264) {
        throw (new HttpStatusException(414, "URI too long when reading HTTP header"));
      }
    }

    // Read a short header: HTTP/1.1
    trans.read(8, buf);
    // The CR LF that ends the request line comes after these eight bytes, which is why the scan
    // state returned is 0.
    baos.write(buf, 0, 8);
    return 0;
  }

}

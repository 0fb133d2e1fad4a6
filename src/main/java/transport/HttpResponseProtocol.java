/*
 * Header reader for HTTP responses. readHeader requires a leading 'H', reads eight more bytes,
 * then scans the rest of the status line up to its CR LF and returns state 2. readString then
 * continues through the header lines to the blank line.
 */
package transport;

import java.io.ByteArrayOutputStream;
import transport.base.Transport;
import transport.io.TransportIOException;
import protocol.ProtocolException;

/* Reads the header of an HTTP response from a transport */


public final class HttpResponseProtocol extends HeaderProtocol
{

    public HttpResponseProtocol( Transport trans )
    {
        super( trans );
    }

    public final int readHeader( ByteArrayOutputStream baos )
            throws TransportIOException
    {
        Transport trans = transport;
        byte[] buf = buffer;
        trans.read( 1, buf );
        if ( buf[ 0 ] != 'H' )
        {
            throw ( new BadHeaderException( "Response header must start with HTTP", buf[ 0 ] ) );
        }
        baos.write( buf, 0, 1 );

        // Read a short header: TTP/1.1
        trans.read( 8, buf );
        baos.write( buf, 0, 8 );

        // Header text is limited to 8K bytes
        int p = 0;

        // State: 0 for reading text, 1 after seeing \r
        int state = 0;

        // The pre-increment allows at most 8191 bytes of status line after the first nine.
        while ( ++p < 8 * 1024 )
        {
            trans.read( 1, buf );
            baos.write( buf, 0, 1 );

            switch ( state )
            {
            case 0:
                if ( buf[ 0 ] == '\r' )
                    ++state;
                break;
            case 1:
                // Returning 2 tells readHeaderUntilBlank that a CR LF was just read. For "HTTP/1.1
                // 200 OK\r\n\r\n", the scan sees CR→3 and LF→end, which means a response with no
                // headers.
                if ( buf[ 0 ] == '\n' )
                    return 2;
                else
                    state = 0;
                break;
            default:
                // state only ever holds 0 or 1 here, so this branch is not taken.
                throw ( new ProtocolException( "Unknown state reading header.", 0 ) );
            }
        }
        throw ( new ProtocolException( "Response header text too long", 0 ) );
    }
}

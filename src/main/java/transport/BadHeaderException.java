/*
 * Protocol exception for a malformed header; the header readers store the first byte they did not
 * expect in errorCode.
 */
package transport;

import protocol.ProtocolException;

public final class BadHeaderException extends ProtocolException
{
    public BadHeaderException( String msg, byte ec )
    {
        super( msg, 0 );
        errorCode = ec;
    }

    public final byte errorCode;
}

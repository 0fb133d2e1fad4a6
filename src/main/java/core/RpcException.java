package core;

/**
 * Base of every failure a remote call or its wire layer reports.
 */
public class RpcException extends Exception {
    public RpcException() {
    }

    public RpcException(String message) {
        super(message);
    }

    public RpcException(Throwable cause) {
        super(cause);
    }

    public RpcException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Connect SDK replacement (the SDK is not served): the error a TV command or a connection attempt ended with.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    private final int code;

    public ServiceCommandError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ServiceCommandError{code=" + code + ", message=" + getMessage() + "}";
    }
}

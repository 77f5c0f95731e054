package com.baidu.homework.common.net;

/**
 * Failure of a request made through Net: carries the ErrorCode (client-side code such as
 * CLIENT_NET_EXCEPTION, or the server's errNo) together with a message or the cause.
 */
public class NetError extends Exception {
    private final ErrorCode errorCode;

    public NetError(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public NetError(ErrorCode errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "NetError{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}

package com.baidu.media;

public final class ErrorCodeException2 extends Exception {

    /**
     * The error code.
     */
    public final int code;

    /**
     * @param code The error code.
     */
    public ErrorCodeException2(int code) {
        // No message or cause is set, so only the code identifies the failure.
        this.code = code;
    }

    /**
     * @param code The error code.
     * @param cause The cause, which is saved for later retrieval by the {@link #getCause()} method.
     */
    public ErrorCodeException2(int code, Exception cause) {
        super(cause);
        this.code = code;
    }
}

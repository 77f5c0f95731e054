package com.tencent.virtualhuman_2d_sdk.exceptions;

/** A failure of the virtual human SDK, with its error code. */
public class VirtualHumanException extends Exception {
    private final int code;

    public VirtualHumanException(int code, String message) {
        super(message);
        this.code = code;
    }

    public VirtualHumanException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.dradenor.yike.danmu.danmaku.loader;

/** Thrown by an ILoader when the danmaku data can't be opened or read. */
public class IllegalDataException extends Exception {
    public IllegalDataException() {
        super();
    }

    public IllegalDataException(String message) {
        super(message);
    }

    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}

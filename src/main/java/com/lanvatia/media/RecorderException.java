package com.lanvatia.media;

/** A failure to start, read or save a recording; the message says what failed. */
public class RecorderException extends Exception {
    public RecorderException(String message) {
        super(message);
    }
}

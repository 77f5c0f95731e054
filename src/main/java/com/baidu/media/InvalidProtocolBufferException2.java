package com.baidu.media;

import java.io.IOException;

/**
 * Thrown when protocol buffer data cannot be parsed (truncated, malformed, or missing required
 * fields). It can carry the message parsed so far, so a caller may still use the partial result.
 */
public class InvalidProtocolBufferException2 extends IOException {

    private Object unfinishedMessage = null;

    public InvalidProtocolBufferException2(String description) {
        super(description);
    }

    /** Attaches the partially parsed message and returns this exception, for throwing in one step. */
    public InvalidProtocolBufferException2 setUnfinishedMessage(Object unfinishedMessage) {
        this.unfinishedMessage = unfinishedMessage;
        return this;
    }

    /** The partially parsed message, or null when none was attached. */
    public Object getUnfinishedMessage() {
        return unfinishedMessage;
    }
}

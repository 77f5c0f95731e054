package com.baidu.media;

/**
 * Neither constructor sets a message; only the second records a cause.
 */
public class FlvParseException extends CauseException {

    /**
     * Creates an instance without a message or cause.
     */
    public FlvParseException() {}

    /**
     * Creates an instance without a message, with a specified cause.
     *
     * @param cause The cause.
     */
    public FlvParseException(Throwable cause) {
        super(cause);
    }
}

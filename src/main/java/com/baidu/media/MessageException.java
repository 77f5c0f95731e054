package com.baidu.media;

/**
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
public class MessageException extends RuntimeException {
    public MessageException(String message) {
        super(message);
    }
}

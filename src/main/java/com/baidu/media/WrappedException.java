/*
 * Wraps any Throwable in a RequestException, keeping it as the cause.
 */
package com.baidu.media;

public class WrappedException extends RequestException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}

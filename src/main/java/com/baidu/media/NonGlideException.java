/*
 * An unchecked exception that wraps the given cause under one fixed message.
 */
package com.baidu.media;

public final class NonGlideException extends RuntimeException {
    private static final long serialVersionUID = -7530898992688511851L;

    NonGlideException(Throwable cause) {
        super("Unexpected exception thrown by non-Glide code", cause);
    }
}

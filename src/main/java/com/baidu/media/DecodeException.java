/*
 * Checked exception holding a message, a cause that may be null, or both, passed straight to
 * Exception.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(@Nullable Throwable cause) {
        super(cause);
    }

    public DecodeException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}

package com.baidu.media;

import java.io.IOException;

/**
 * An I/O failure of parsing media data, optionally carrying the exception that caused it.
 */
public class CauseException extends IOException {
    public CauseException() {
    }

    public CauseException(Throwable cause) {
        super(cause);
    }
}

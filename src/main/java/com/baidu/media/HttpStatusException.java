/*
 * An IOException that records an HTTP status code, with -1 when the code is unknown; every
 * constructor funnels into the four-argument one.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    private static final long serialVersionUID = 1;
    private final int statusCode;

    public HttpStatusException(int statusCode) {
        // For 404 the message reads "Http request failed with status code: 404".
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpStatusException(String message) {
        this(message, -1);
    }

    public HttpStatusException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpStatusException(String message, int statusCode, @Nullable Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    /** The HTTP status code, or -1 when unknown. */
    public int getCode() {
        return statusCode;
    }
}

/*
 * Reports a stream reset as an IOException carrying its error code.
 */
package com.baidu.media;

import java.io.IOException;

public final class StreamResetException2 extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException2(ErrorCode errorCode) {
        // The message includes the code's string form, and the field keeps the code itself for
        // callers to inspect.
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}

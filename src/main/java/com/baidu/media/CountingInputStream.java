/*
 * Keeps a running total of bytes read; subclasses report counts through addBytesRead, which
 * ignores the end-of-stream marker -1.
 */
package com.baidu.media;

import java.io.InputStream;

public abstract class CountingInputStream extends InputStream {
    private long bytesRead = 0;

    protected void onSingleByteRead(final int byteReadOrEOF) {
        addBytesRead(byteReadOrEOF);
    }

    protected void addBytesRead(final long count) {
        if (count != -1) {
            this.bytesRead += count;
        }
    }
}

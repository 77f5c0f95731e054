/*
 * Tracks the position, size and end-of-stream state of a read; reset clears all three under the
 * instance lock.
 */
package com.baidu.media;

public final class ReadCursor {
    public long position;
    public boolean eof;
    public long size;

    public final synchronized void reset() {
        this.position = 0L;
        this.size = 0L;
        this.eof = false;
    }
}

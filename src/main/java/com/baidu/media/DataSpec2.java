package com.baidu.media;

import android.net.Uri;

/**
 * Describes one read of a data source: the resource and the byte range to read from it.
 * A length of -1 means "up to the end of the resource".
 */
public final class DataSpec2 {
    /** The resource to read. */
    public final Uri uri;
    /** Offset of the first byte to read. */
    public final long position;
    /** Number of bytes to read, or -1 to read up to the end. */
    public final long length;

    public DataSpec2(Uri uri, long position, long length) {
        if (position < 0 || (length <= 0 && length != -1)) {
            throw new IllegalArgumentException("position " + position + ", length " + length);
        }
        this.uri = uri;
        this.position = position;
        this.length = length;
    }

    @Override
    public String toString() {
        return "DataSpec[" + uri + ", " + position + ", " + length + "]";
    }
}

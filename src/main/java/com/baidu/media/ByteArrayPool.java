package com.baidu.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Pool of byte arrays that are reused instead of reallocated. A request gets the smallest pooled
 * buffer that is large enough, or a new one. Returned buffers are kept until their total size
 * exceeds the limit; then the least recently used ones are dropped.
 */
public class ByteArrayPool {
    private static final Comparator<byte[]> BUF_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };

    /** Buffers in the order they were last used, oldest first. */
    private final List<byte[]> buffersByLastUse = new LinkedList<>();
    /** The same buffers sorted by size. */
    private final List<byte[]> buffersBySize = new ArrayList<>(64);
    private int currentSize = 0;
    private final int sizeLimit;

    /**
     * @param sizeLimit the most bytes the pool keeps in total
     */
    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * A buffer of at least the given length; its contents are not cleared.
     */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < buffersBySize.size(); i++) {
            byte[] buf = buffersBySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffersBySize.remove(i);
                buffersByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    /**
     * Gives a buffer back to the pool. Null and buffers larger than the limit are ignored.
     */
    public synchronized void returnBuf(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        buffersByLastUse.add(buf);
        int pos = Collections.binarySearch(buffersBySize, buf, BUF_COMPARATOR);
        if (pos < 0) {
            pos = -pos - 1;
        }
        buffersBySize.add(pos, buf);
        currentSize += buf.length;
        trim();
    }

    private synchronized void trim() {
        while (currentSize > sizeLimit) {
            byte[] buf = buffersByLastUse.remove(0);
            buffersBySize.remove(buf);
            currentSize -= buf.length;
        }
    }
}

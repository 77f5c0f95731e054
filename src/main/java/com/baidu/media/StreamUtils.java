/*
 * Blocking stream helpers: read loops until a requested count arrives or the stream ends,
 * readFully applies it to a whole array, and skipFully skips by trying skip and then reading and
 * discarding. Each returns the count actually achieved, which may be short at end of stream.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    /**
     * Static scratch space for skipFully only; its contents are never read back.
     */
    private static final byte[] buffer = new byte[4096];

    public static int readFully(InputStream is, byte[] data) throws IOException {
        return read(is, data, 0, data.length);
    }

    public static long skipFully(InputStream is, long byteCount) throws IOException {
        long bytesRemaining;
        for (bytesRemaining = byteCount; bytesRemaining > 0; ) {
            long skipped = is.skip(bytesRemaining);
            // skip may return 0 before the end of the stream, so the read loop below finishes the
            // job.
            if (skipped == 0) {
                break;
            }
            bytesRemaining -= skipped;
        }

        while (bytesRemaining > 0) {
            int numRead = read(is, buffer, 0, (int) Math.min(bytesRemaining, buffer.length));
            if (numRead < 1) {
                break;
            }
            bytesRemaining -= numRead;
        }

        // Example: skipping 10000 bytes from a stream that ends after 5000 returns 5000. A
        // byteCount of zero or less returns 0.
        return byteCount - bytesRemaining;
    }

    public static int read(InputStream is, byte[] data, int byteOffset, int byteCount) throws IOException {
        if (byteCount < 0 || byteOffset < 0 || byteCount + byteOffset > data.length) {
            throw new IndexOutOfBoundsException();
        } else {
            int totalBytesRead;
            int bytesRead;
            // Loops because a single InputStream.read may return fewer bytes than asked. A
            // byteCount of 0 returns 0 without reading.
            for (totalBytesRead = 0; totalBytesRead != byteCount; totalBytesRead += bytesRead) {
                bytesRead = is.read(data, byteOffset + totalBytesRead, byteCount - totalBytesRead);
                if (bytesRead == -1) {
                    break;
                }
            }

            return totalBytesRead;
        }
    }
}

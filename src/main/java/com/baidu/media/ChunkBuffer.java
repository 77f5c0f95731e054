/*
 * Accumulates byte chunks across calls under the object's monitor and hands back the whole
 * collection as one array when a call asks for it, leaving the buffer empty.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.Arrays;

public final class ChunkBuffer {
    public final ArrayList chunks = new ArrayList();

    public final synchronized void clear() {
        this.chunks.clear();
    }

    // stores copies of the non-empty chunks; when z is set, returns everything collected and empties the buffer
    public final synchronized byte[][] appendChunks(byte[][] chunks, boolean z) {
        NullChecks.checkParameter(chunks, "chunks");
        for (byte[] chunk : chunks) {
            if (chunk.length != 0) {
                ArrayList arrayList = this.chunks;
                // Each chunk is copied, so later changes to the caller's arrays do not reach the
                // stored data.
                byte[] copyOf = Arrays.copyOf(chunk, chunk.length);
                NullChecks.checkExpression(copyOf, "copyOf(this, size)");
                arrayList.add(copyOf);
            }
        }
        if (!z) {
            return null;
        }
        Object[] array = this.chunks.toArray(new byte[0][]);
        this.chunks.clear();
        return (byte[][]) array;
    }
}

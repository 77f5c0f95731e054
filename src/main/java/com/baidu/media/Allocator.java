/*
 * Declares allocating ByteSlice buffers, releasing one or many, their allocation length, and
 * trimming.
 */
package com.baidu.media;

public interface Allocator {
    ByteSlice allocate();

    void releaseAll(ByteSlice[] slices);

    int getIndividualAllocationLength();

    void release(ByteSlice slice);

    void trim();
}

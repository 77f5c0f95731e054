/*
 * Pools fixed-length byte slices. allocate hands out a pooled slice, or a fresh array of
 * individualLength bytes when the pool is empty. release and releaseAll push slices back onto a
 * stack kept in availableArray. trim drops pooled slices beyond what targetSize still needs. When
 * built with an initial count, the first slices share one backing array, and trim keeps those
 * before any others. allocatedCount tracks slices on loan, every method that touches the pool is
 * synchronized on the instance, and releaseAll wakes threads waiting on it.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ByteBufferAllocator implements SliceAllocator {
    private final int individualLength;
    @Nullable
    private final byte[] backingArray;
    private final boolean clearOnRelease;
    /**
     * One-element scratch array that lets release reuse releaseAll without allocating; sharing it
     * is only sound because release holds the lock.
     */
    private final ByteSlice[] singleArray;
    private int allocatedCount;
    private ByteSlice[] availableArray;
    private int availableCount;
    /**
     * Bytes the pool should still be able to serve; trim turns this into a slice count.
     */
    private int targetSize;

    public ByteBufferAllocator(boolean clearOnRelease2, int individualLength2) {
        this(clearOnRelease2, individualLength2, 0);
    }

    /**
     * Only a shrink trims at once; raising the target just lets later trims keep more.
     */
    public synchronized void setTargetSize(int targetSize2) {
        boolean z = targetSize2 < this.targetSize;
        this.targetSize = targetSize2;
        if (z) {
            trim();
        }
    }

    @Override
    public synchronized ByteSlice allocate() {
        ByteSlice byteSlice;
        // The slice is counted as on loan before its source is chosen, so both branches share the
        // count.
        this.allocatedCount++;
        if (this.availableCount > 0) {
            ByteSlice[] byteSliceArr = this.availableArray;
            int i = this.availableCount - 1;
            this.availableCount = i;
            byteSlice = (ByteSlice) StateChecks.checkNotNull(byteSliceArr[i]);
            // The popped slot is nulled so the pool holds no reference to a slice out on loan.
            this.availableArray[this.availableCount] = null;
        } else {
            // Fresh slices own their array at offset 0, which lets trim tell them apart from
            // backing-array slices.
            byteSlice = new ByteSlice(new byte[this.individualLength], 0);
        }
        return byteSlice;
    }

    @Override
    public synchronized void releaseAll(ByteSlice[] byteSliceArr) {
        // Grows to at least double, or to exactly the needed size for a large batch: length 100,
        // count 90, batch 20 gives max(200, 110) = 200.
        if (this.availableCount + byteSliceArr.length >= this.availableArray.length) {
            this.availableArray = (ByteSlice[]) Arrays.copyOf(this.availableArray, Math.max(this.availableArray.length * 2, this.availableCount + byteSliceArr.length));
        }
        for (ByteSlice byteSlice : byteSliceArr) {
            ByteSlice[] byteSliceArr2 = this.availableArray;
            int i = this.availableCount;
            this.availableCount = i + 1;
            byteSliceArr2[i] = byteSlice;
        }
        // Nothing checks the origin of the slices, so a slice released twice is stored twice and
        // lowers allocatedCount twice.
        this.allocatedCount -= byteSliceArr.length;
        notifyAll();
    }

    @Override
    public int getIndividualAllocationLength() {
        return this.individualLength;
    }

    /**
     * Counts only slices on loan, not those sitting in the pool.
     */
    public synchronized int getTotalBytes() {
        return this.allocatedCount * this.individualLength;
    }

    @Override
    public synchronized void release(ByteSlice byteSlice) {
        this.singleArray[0] = byteSlice;
        releaseAll(this.singleArray);
    }

    public synchronized void clearIfNeeded() {
        if (this.clearOnRelease) {
            setTargetSize(0);
        }
    }

    @Override
    public synchronized void trim() {
        // Slices to keep is the slices the target needs minus those on loan: target 1000, length
        // 256 gives ceil 4, and with 1 on loan this keeps 3.
        int max = Math.max(0, BinarySearchUtil.ceilDivide(this.targetSize, this.individualLength) - this.allocatedCount);
        if (max < this.availableCount) {
            if (this.backingArray != null) {
                // Move slices of the backing array to the front so only separately allocated ones get dropped.
                int i = this.availableCount - 1;
                int i2 = 0;
                // Two-pointer partition: i2 scans from the front, i from the back, and a
                // separately allocated slice at the front is swapped with a backing-array slice at
                // the back; when the pointers cross, i2 equals the number of backing-array slices
                // in the pool.
                while (i2 <= i) {
                    ByteSlice byteSlice = (ByteSlice) StateChecks.checkNotNull(this.availableArray[i2]);
                    if (byteSlice.bytes != this.backingArray) {
                        ByteSlice byteSlice2 = (ByteSlice) StateChecks.checkNotNull(this.availableArray[i]);
                        if (byteSlice2.bytes != this.backingArray) {
                            i--;
                        } else {
                            this.availableArray[i2] = byteSlice2;
                            this.availableArray[i] = byteSlice;
                            i--;
                            i2++;
                        }
                    } else {
                        i2++;
                    }
                }
                // Backing-array slices are always kept, since the shared array stays referenced by
                // the field and dropping them would free nothing.
                max = Math.max(max, i2);
                if (max >= this.availableCount) {
                    return;
                }
            }
            // Clears the dropped tail so those slices can be garbage-collected.
            Arrays.fill(this.availableArray, max, this.availableCount, null);
            this.availableCount = max;
        }
    }

    public ByteBufferAllocator(boolean clearOnRelease2, int individualLength2, int initialAllocationCount) {
        StateChecks.checkArgument(individualLength2 > 0);
        StateChecks.checkArgument(initialAllocationCount >= 0);
        this.clearOnRelease = clearOnRelease2;
        this.individualLength = individualLength2;
        this.availableCount = initialAllocationCount;
        // Leaves 100 free slots beyond the preallocated slices before the first growth.
        this.availableArray = new ByteSlice[(100 + initialAllocationCount)];
        if (initialAllocationCount > 0) {
            // One array of count times length bytes, cut into slices at offsets i * length; these
            // start in the pool, not on loan, so allocatedCount stays 0.
            this.backingArray = new byte[(initialAllocationCount * individualLength2)];
            for (int i = 0; i < initialAllocationCount; i++) {
                this.availableArray[i] = new ByteSlice(this.backingArray, i * individualLength2);
            }
        } else {
            this.backingArray = null;
        }
        this.singleArray = new ByteSlice[1];
    }
}

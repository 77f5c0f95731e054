/*
 * Stores appended sample bytes in a linked chain of fixed-size slices taken from an Allocator, and
 * reads samples back out, decoding encryption headers and supplemental data. Writes go through
 * appendFromInput or readToByteArray, which fill the write node and lazily link the next one;
 * readPosition counts every byte appended so far. Reads start at readAllocation and take absolute
 * offsets and sizes from an ExtrasHolder, which they advance; readSampleData moves readAllocation
 * forward while peekSampleData does not. discardUpTo frees slices from the front, and reset frees
 * all of them and restarts at position 0.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class SampleQueue {
    private final Allocator allocator;
    private final int allocationLength;
    private AllocationNode firstAllocation;
    /**
     * Absolute stream position of the next byte to be written; every write lands here and
     * advanceWritePosition moves it forward.
     */
    private long readPosition;
    private final ByteBufferReader scratchBuffer;
    private AllocationNode readAllocation;
    private AllocationNode writeAllocation;

    /**
     * One slice-sized span [startPosition, endPosition) of the stream; allocation and next are set
     * by initialize and cleared on release.
     */
    public static final class AllocationNode {
        @Nullable
        public ByteSlice allocation;
        public final long endPosition;
        public boolean isInitialized;
        @Nullable
        public AllocationNode next;
        public final long startPosition;

        public AllocationNode(long j, int i) {
            this.startPosition = j;
            this.endPosition = i + j;
        }

        public void initialize(ByteSlice allocation, AllocationNode next) {
            this.allocation = allocation;
            this.next = next;
            this.isInitialized = true;
        }

        public AllocationNode releaseAndGetNext() {
            this.allocation = null;
            AllocationNode allocationNode = this.next;
            this.next = null;
            return allocationNode;
        }

        public int getAllocationOffset(long j) {
            // Index into the slice's bytes: distance from startPosition plus the slice's length
            // field, so position 130 in a node starting at 100 with length field 8 gives 38.
            return ((int) (j - this.startPosition)) + this.allocation.length;
        }
    }

    public SampleQueue(Allocator allocator) {
        this.allocator = allocator;
        this.allocationLength = allocator.getIndividualAllocationLength();
        this.scratchBuffer = new ByteBufferReader(32);
        // The first node covers [0, allocationLength) and gets its slice only when the first write
        // asks for space.
        AllocationNode allocationNode = new AllocationNode(0L, this.allocationLength);
        this.firstAllocation = allocationNode;
        this.readAllocation = allocationNode;
        this.writeAllocation = allocationNode;
    }

    private static AllocationNode readSampleChunk(AllocationNode allocationNode, FrameInfo frameInfo, SampleMetadataQueue.ExtrasHolder info, ByteBufferReader byteBufferReader) {
        // The encryption header, when present, comes before the supplemental-data prefix and is
        // consumed first, leaving info pointing past it.
        if (frameInfo.isEncrypted()) {
            allocationNode = readEncryptionData(allocationNode, frameInfo, info, byteBufferReader);
        }
        if (frameInfo.hasSupplementalData()) {
            // A 4-byte length prefix separates the sample data from the supplemental data.
            byteBufferReader.reset(4);
            AllocationNode readData = readData(allocationNode, info.offset, byteBufferReader.getData(), 4);
            // Example: with 120 bytes left and a prefix of 100, 4 bytes go to the prefix, 100 to
            // data and the last 16 to supplementalData.
            int sampleSize = byteBufferReader.readUnsignedIntToInt();
            info.offset += 4;
            info.size -= 4;
            frameInfo.ensureSpaceForWrite(sampleSize);
            AllocationNode writeDataToBuffer = writeDataToBuffer(readData, info.offset, frameInfo.data, sampleSize);
            info.offset += sampleSize;
            info.size -= sampleSize;
            frameInfo.resetSupplementalData(info.size);
            return writeDataToBuffer(writeDataToBuffer, info.offset, frameInfo.supplementalData, info.size);
        }
        frameInfo.ensureSpaceForWrite(info.size);
        return writeDataToBuffer(allocationNode, info.offset, frameInfo.data, info.size);
    }

    private void releaseNodes(AllocationNode allocationNode) {
        if (!allocationNode.isInitialized) {
            return;
        }
        AllocationNode allocationNode2 = this.writeAllocation;
        // Counts slices from this node up to the write node, plus the write node if it holds a
        // slice: with length 100 and an initialized write node at 200, that is 2 + 1 = 3.
        int i = (allocationNode2.isInitialized ? 1 : 0) + ((int) (allocationNode2.startPosition - allocationNode.startPosition)) / this.allocationLength;
        ByteSlice[] byteSliceArr = new ByteSlice[i];
        for (int i2 = 0; i2 < i; i2++) {
            byteSliceArr[i2] = allocationNode.allocation;
            allocationNode = allocationNode.releaseAndGetNext();
        }
        this.allocator.releaseAll(byteSliceArr);
    }

    private static AllocationNode findAllocation(AllocationNode allocationNode, long j) {
        // The position must lie inside the chain; the walk stops at the first node whose end is
        // beyond it.
        while (j >= allocationNode.endPosition) {
            allocationNode = allocationNode.next;
        }
        return allocationNode;
    }

    private int getWritableLength(int i) {
        AllocationNode allocationNode = this.writeAllocation;
        if (!allocationNode.isInitialized) {
            // The write node gets its slice on demand, and a successor starting at its end is
            // linked so writes can continue.
            allocationNode.initialize(this.allocator.allocate(), new AllocationNode(this.writeAllocation.endPosition, this.allocationLength));
        }
        // Writes never cross a node: at position 250 with a node end of 300, a request for 80 is
        // cut to 50.
        return Math.min(i, (int) (this.writeAllocation.endPosition - this.readPosition));
    }

    private static AllocationNode readData(AllocationNode allocationNode, long j, byte[] bArr, int i) {
        AllocationNode findAllocation = findAllocation(allocationNode, j);
        long j2 = j;
        int i2 = i;
        while (i2 > 0) {
            // Each pass copies up to the end of the current node and then moves to next, so 30
            // bytes read from 90 with 100-byte nodes take 10 and then 20.
            int min = Math.min(i2, (int) (findAllocation.endPosition - j2));
            System.arraycopy(findAllocation.allocation.bytes, findAllocation.getAllocationOffset(j2), bArr, i - i2, min);
            int i3 = i2 - min;
            long j3 = j2 + min;
            if (j3 == findAllocation.endPosition) {
                findAllocation = findAllocation.next;
                i2 = i3;
                j2 = j3;
            } else {
                i2 = i3;
                j2 = j3;
            }
        }
        // Returns the node holding the next unread byte, which is already the following node when
        // the read ended exactly on a boundary.
        return findAllocation;
    }

    private void advanceWritePosition(int i) {
        this.readPosition += i;
        AllocationNode allocationNode = this.writeAllocation;
        // Moving past the node's end makes its successor, linked by getWritableLength, the write
        // node.
        if (this.readPosition == allocationNode.endPosition) {
            this.writeAllocation = allocationNode.next;
        }
    }

    private static AllocationNode readEncryptionData(AllocationNode allocationNode, FrameInfo frameInfo, SampleMetadataQueue.ExtrasHolder info, ByteBufferReader byteBufferReader) {
        long j = info.offset;
        byteBufferReader.reset(1);
        AllocationNode readData = readData(allocationNode, j, byteBufferReader.getData(), 1);
        long j2 = j + 1;
        // High bit: subsample encryption present; low 7 bits: IV size.
        byte b = byteBufferReader.getData()[0];
        boolean z = (b & Byte.MIN_VALUE) != 0;
        int i = b & Byte.MAX_VALUE;
        CryptoInfo cryptoInfo = frameInfo.cryptoInfo;
        // The IV buffer is 16 bytes and zeroed first, so a shorter IV is left zero-padded.
        if (cryptoInfo.iv == null) {
            cryptoInfo.iv = new byte[16];
        } else {
            Arrays.fill(cryptoInfo.iv, (byte) 0);
        }
        AllocationNode readData2 = readData(readData, j2, cryptoInfo.iv, i);
        long j3 = j2 + i;
        // Defaults to a single subsample unless the header carries a count.
        int i2 = 1;
        if (z) {
            byteBufferReader.reset(2);
            readData2 = readData(readData2, j3, byteBufferReader.getData(), 2);
            j3 += 2;
            i2 = byteBufferReader.load();
        }
        int[] iArr = cryptoInfo.numBytesOfClearData;
        int[] iArr2 = (iArr == null || iArr.length < i2) ? new int[i2] : iArr;
        int[] iArr3 = cryptoInfo.numBytesOfEncryptedData;
        int[] iArr4 = (iArr3 == null || iArr3.length < i2) ? new int[i2] : iArr3;
        if (z) {
            // Each subsample entry is 6 bytes: 2 for clear bytes, 4 for encrypted bytes.
            int i3 = i2 * 6;
            byteBufferReader.reset(i3);
            readData2 = readData(readData2, j3, byteBufferReader.getData(), i3);
            j3 += i3;
            byteBufferReader.setPosition(0);
            for (int i4 = 0; i4 < i2; i4++) {
                iArr2[i4] = byteBufferReader.load();
                iArr4[i4] = byteBufferReader.readUnsignedIntToInt();
            }
        } else {
            // One subsample with no clear bytes; the encrypted count is what is left after the
            // header, so size 1000 with a 9-byte header gives 991.
            iArr2[0] = 0;
            iArr4[0] = info.size - ((int) (j3 - info.offset));
        }
        TrackOutput2.CryptoData cryptoData = InflaterHelper.castNonNull(info.cryptoData);
        cryptoInfo.set(i2, iArr2, iArr4, cryptoData.encryptionKey, cryptoInfo.iv, cryptoData.cryptoMode, cryptoData.encryptedBlocks, cryptoData.clearBlocks);
        // The consumed header length moves offset forward and size back, so the sample reader sees
        // only the payload.
        int i5 = (int) (j3 - info.offset);
        info.offset += i5;
        info.size -= i5;
        return readData2;
    }

    private static AllocationNode writeDataToBuffer(AllocationNode allocationNode, long j, ByteBuffer byteBuffer, int i) {
        AllocationNode findAllocation = findAllocation(allocationNode, j);
        while (i > 0) {
            int min2 = Math.min(i, (int) (findAllocation.endPosition - j));
            byteBuffer.put(findAllocation.allocation.bytes, findAllocation.getAllocationOffset(j), min2);
            i -= min2;
            j += min2;
            if (j == findAllocation.endPosition) {
                findAllocation = findAllocation.next;
            }
        }
        return findAllocation;
    }

    public void peekSampleData(FrameInfo frameInfo, SampleMetadataQueue.ExtrasHolder info) {
        // Uses readAllocation without storing the result, so the next read starts at the same
        // node; info's offset and size are still advanced.
        readSampleChunk(this.readAllocation, frameInfo, info, this.scratchBuffer);
    }

    public void readSampleData(FrameInfo frameInfo, SampleMetadataQueue.ExtrasHolder info) {
        this.readAllocation = readSampleChunk(this.readAllocation, frameInfo, info, this.scratchBuffer);
    }

    public void discardUpTo(long j) {
        if (j == -1) {
            return;
        }
        while (true) {
            AllocationNode allocationNode = this.firstAllocation;
            // Only nodes that end at or before the given position are freed.
            if (j < allocationNode.endPosition) {
                break;
            }
            this.allocator.release(allocationNode.allocation);
            this.firstAllocation = this.firstAllocation.releaseAndGetNext();
        }
        if (this.readAllocation.startPosition < this.firstAllocation.startPosition) {
            this.readAllocation = this.firstAllocation;
        }
    }

    public void readToByteArray(ByteBufferReader byteBufferReader, int i) {
        while (i > 0) {
            int writableLength = getWritableLength(i);
            AllocationNode allocationNode = this.writeAllocation;
            byteBufferReader.readBytes(allocationNode.allocation.bytes, allocationNode.getAllocationOffset(this.readPosition), writableLength);
            i -= writableLength;
            advanceWritePosition(writableLength);
        }
    }

    public long getReadPosition() {
        return this.readPosition;
    }

    public int appendFromInput(ByteReader2 byteReader2, int i, boolean z) throws IOException {
        int writableLength = getWritableLength(i);
        AllocationNode allocationNode = this.writeAllocation;
        // Reads at most to the end of the current node, so the returned count can be smaller than
        // requested.
        int read = byteReader2.read(allocationNode.allocation.bytes, allocationNode.getAllocationOffset(this.readPosition), writableLength);
        if (read == -1) {
            // At end of input, z chooses between returning -1 and throwing EOFException; nothing
            // is advanced in either case.
            if (z) {
                return -1;
            }
            throw new EOFException();
        }
        advanceWritePosition(read);
        return read;
    }

    public void rewind() {
        // Only the read pointer moves; stored data and the write position stay.
        this.readAllocation = this.firstAllocation;
    }

    public void reset() {
        // Every slice up to the write node is released before a fresh empty chain starts at 0.
        releaseNodes(this.firstAllocation);
        AllocationNode allocationNode = new AllocationNode(0L, this.allocationLength);
        this.firstAllocation = allocationNode;
        this.readAllocation = allocationNode;
        this.writeAllocation = allocationNode;
        this.readPosition = 0L;
        this.allocator.trim();
    }
}

/*
 * Collects the payload of one NAL unit of a chosen type into a buffer that starts with the 0x00
 * 0x00 0x01 start code. beginUnit() starts capture only for the matching type, appendData() copies
 * bytes in, and completeUnit() trims trailing bytes and marks the unit complete. After that,
 * buffer up to writePos holds the result.
 */
package com.baidu.media;

import java.util.Arrays;

public final class NalUnitAssembler {
    private final int nalType;
    private boolean started;
    private boolean complete;
    public byte[] buffer;
    public int writePos;

    public NalUnitAssembler(int expectedNalType, int initialCapacity) {
        this.nalType = expectedNalType;
        buffer = new byte[initialCapacity + 3];
        // Bytes 0 and 1 stay zero, so the first three bytes form the start code.
        buffer[2] = 1;
    }

    public void beginUnit(int nalType) {
        // Must not be called while a unit is open; a non-matching type leaves capture off and the
        // complete flag unchanged.
        StateChecks.checkState(!started);
        started = nalType == this.nalType;
        if (started) {
            writePos = 3;
            complete = false;
        }
    }

    public void appendData(byte[] data, int offset, int limit) {
        if (!started) {
            return;
        }
        int writeLength = limit - offset;
        // limit is an end index, not a length; when space runs out the buffer grows to twice the
        // needed size, for example writePos 3 plus 200 bytes in a 131-byte buffer gives 406.
        if (buffer.length < writePos + writeLength) {
            buffer = Arrays.copyOf(buffer, (writePos + writeLength) * 2);
        }
        System.arraycopy(data, offset, buffer, writePos, writeLength);
        writePos += writeLength;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean completeUnit(int discardPadding) {
        if (!started) {
            return false;
        }
        writePos -= discardPadding;
        started = false;
        complete = true;
        return true;
    }

    /**
     * Leaves buffer and writePos as they are.
     */
    public void reset() {
        started = false;
        complete = false;
    }
}

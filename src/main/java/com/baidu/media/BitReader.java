/*
 * Reads bit fields from a byte array, taking bits within each byte from the least significant bit
 * upward. It keeps a cursor split into a byte index and a bit offset from 0 to 7. Each read takes
 * its value and then advances the cursor through skipBits, which checks the new position with
 * Checks.checkState.
 */
package com.baidu.media;

public final class BitReader {
    private int bytePos;
    private int bitPos;
    private final byte[] data;
    private final int dataLength;

    public BitReader(byte[] data) {
        this.data = data;
        this.dataLength = data.length;
    }

    private void checkPosition() {
        boolean valid = false;
        // The cursor is valid anywhere inside the array, or exactly at its end when no bits of a
        // partial byte have been consumed.
        boolean inBounds = this.bytePos >= 0 && (this.bytePos < this.dataLength || (this.bytePos == this.dataLength && this.bitPos == 0));
        if (inBounds) {
            valid = true;
        }
        Checks.checkState(valid);
    }

    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        this.bytePos += numBytes;
        this.bitPos += numBits - (numBytes * 8);
        if (this.bitPos > 7) {
            this.bytePos++;
            this.bitPos -= 8;
        }
        checkPosition();
    }

    public boolean readBit() {
        // Shifting the unsigned byte right by bitPos and testing oddness isolates the bit at the
        // current offset, counted from the low end.
        boolean result = ((this.data[this.bytePos] & 255) >> this.bitPos) % 2 == 1;
        skipBits(1);
        return result;
    }

    public int getBitPosition() {
        return (this.bytePos * 8) + this.bitPos;
    }

    public int readBits(int numBits) {
        int index = this.bytePos;
        // For example, with bitPos 6 and numBits 3, min is 2: the first byte supplies its top two
        // bits, and the loop ORs the next byte in shifted left by 2.
        int min = Math.min(numBits, 8 - this.bitPos);
        byte[] bytes = this.data;
        int nextIndex = index + 1;
        int value = (bytes[index] & 255) >> this.bitPos;
        while (min < numBits) {
            value |= (this.data[nextIndex] & 255) << min;
            min += 8;
            nextIndex++;
        }
        skipBits(numBits);
        // The mask keeps only the low numBits bits, dropping the extra high bits brought in from
        // the last byte.
        return value & (-1 >>> (32 - numBits));
    }
}

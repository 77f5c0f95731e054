/*
 * Reads and writes bit fields in a byte array, most significant bit first, using a cursor made of
 * a byte index and a bit offset from 0 to 7. Bit-level calls (readBit, readBits, readLong,
 * readBytesUnaligned, writeBits) move the cursor by any number of bits. Byte-level calls
 * (readBytes, skipBytes, getBytePosition, readString) require the cursor to be on a byte boundary,
 * which byteAlign provides. After most moves the cursor is checked against limit, so data and
 * limit must be set before reading.
 */
package com.baidu.media;

import java.nio.charset.Charset;

public final class BitStream {
    /**
     * Bit index inside the current byte, from 0 to 7, counted from the most significant bit.
     */
    private int bitOffset;
    private int bytePosition;
    public byte[] data;
    /**
     * Number of usable bytes in data, which may be fewer than data.length.
     */
    private int limit;

    /**
     * The cursor may sit exactly at limit only when bitOffset is 0, meaning every bit has been
     * consumed.
     */
    private void checkInvariants() {
        Assertions.checkState(this.bytePosition >= 0 && (this.bytePosition < this.limit || (this.bytePosition == this.limit && this.bitOffset == 0)));
    }

    /**
     * Starts over an empty array with limit 0, so reset or setData must come before any read.
     */
    public BitStream() {
        this.data = BinarySearchUtil.EMPTY_BYTE_ARRAY;
    }

    public BitStream(byte[] data) {
        this(data, data.length);
    }

    public BitStream(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public void resetFrom(ParsableByteArray2 parsableByteArray) {
        reset(parsableByteArray.getData(), parsableByteArray.limit());
        // The array reports a byte position, so it is multiplied by 8 because positions here count
        // bits.
        setPosition(parsableByteArray.getPosition() * 8);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.bytePosition = 0;
        this.bitOffset = 0;
        this.limit = limit;
    }

    public void setData(byte[] data) {
        reset(data, data.length);
    }

    /**
     * Example: position 19 gives bytePosition 2 and bitOffset 3.
     */
    public void setPosition(int position) {
        this.bytePosition = position / 8;
        this.bitOffset = position - (this.bytePosition * 8);
        checkInvariants();
    }

    public int getBitPosition() {
        return (this.bytePosition * 8) + this.bitOffset;
    }

    public int getBytePosition() {
        Assertions.checkState(this.bitOffset == 0);
        return this.bytePosition;
    }

    /**
     * Example: limit 4, bytePosition 1 and bitOffset 3 give 32 − 8 − 3 = 21 bits.
     */
    public int bitsLeft() {
        return ((this.limit - this.bytePosition) * 8) - this.bitOffset;
    }

    public void skipBit() {
        if (++this.bitOffset == 8) {
            this.bitOffset = 0;
            this.bytePosition++;
        }
        checkInvariants();
    }

    /**
     * Example: at bitOffset 6, skipping 13 bits adds one byte and makes the offset 11, which
     * carries into one more byte with offset 3.
     */
    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        this.bytePosition += numBytes;
        this.bitOffset += numBits - (numBytes * 8);
        if (this.bitOffset > 7) {
            this.bytePosition++;
            this.bitOffset -= 8;
        }
        checkInvariants();
    }

    public void skipBytes(int bytes) {
        Assertions.checkState(this.bitOffset == 0);
        this.bytePosition += bytes;
        checkInvariants();
    }

    public boolean readBit() {
        // 128 >> bitOffset walks from the top bit down, so offset 0 reads the most significant
        // bit.
        boolean returnValue = (this.data[this.bytePosition] & (128 >> this.bitOffset)) != 0;
        skipBit();
        return returnValue;
    }

    public int readBits(int numBits) {
        // Reading zero bits returns 0 without touching data or the cursor, so it works even at
        // limit.
        if (numBits == 0) {
            return 0;
        }
        int returnValue = 0;
        // Example: bitOffset 4 and numBits 12 make the offset 16. The loop takes byte 0 shifted
        // left by 8, the last step adds byte 1 unshifted, and the 12-bit mask drops the four bits
        // of byte 0 that were already read. An offset of 8 then rolls over to the next byte.
        this.bitOffset += numBits;
        // Collect whole bytes while more than one byte of bits is pending
        while (this.bitOffset > 8) {
            this.bitOffset -= 8;
            returnValue |= (this.data[this.bytePosition++] & 255) << this.bitOffset;
        }
        returnValue |= (this.data[this.bytePosition] & 255) >> (8 - this.bitOffset);
        // For numBits 32 the shift is 0 and the mask keeps every bit; bits shifted past the int
        // width are the ones read earlier.
        returnValue &= -1 >>> (32 - numBits);
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            this.bytePosition++;
        }
        checkInvariants();
        return returnValue;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        Assertions.checkState(this.bitOffset == 0);
        System.arraycopy(this.data, this.bytePosition, buffer, offset, length);
        this.bytePosition += length;
        checkInvariants();
    }

    /**
     * Fields of up to 32 bits go through toUnsignedLong. Longer fields read the leading numBits −
     * 32 bits first and the last 32 bits second, and pass both to toLong in that order.
     */
    public long readLong(int numBits) {
        long result;
        if (numBits <= 32) {
            result = BinarySearchUtil.toUnsignedLong(readBits(numBits));
        } else {
            result = BinarySearchUtil.toLong(readBits(numBits - 32), readBits(32));
        }
        return result;
    }

    /**
     * Here length counts bits, not bytes: length >> 3 whole bytes are copied first, then length &
     * 7 bits go into the top of buffer[end]. The loop leaves bitOffset unchanged.
     */
    public void readBytesUnaligned(byte[] buffer, int offset, int length) {
        int end = (length >> 3) + offset;
        for (int i = offset; i < end; i++) {
            int position = this.bytePosition;
            this.bytePosition = position + 1;
            buffer[i] = (byte) (this.data[position] << this.bitOffset);
            // Each output byte joins the low 8 − bitOffset bits of the current byte with the top
            // bitOffset bits of the next byte.
            buffer[i] = (byte) (buffer[i] | ((this.data[position + 1] & 255) >> (8 - this.bitOffset)));
        }
        int bitsLeft = length & 7;
        if (bitsLeft != 0) {
            // Clear the bits that are about to be filled
            buffer[end] = (byte) (buffer[end] & (255 >> bitsLeft));
            int startOffset = this.bitOffset;
            // Example: with bitOffset 6 and 5 bits left, two bits from the current byte land in
            // bits 7–6. The cursor then moves on with offset −2, the += makes it 3, and the next
            // byte's top three bits fill bits 5–3.
            if (startOffset + bitsLeft > 8) {
                buffer[end] = (byte) (buffer[end] | ((this.data[this.bytePosition] & 255) << startOffset));
                this.bytePosition++;
                this.bitOffset = startOffset - 8;
            }
            this.bitOffset += bitsLeft;
            int position = this.bytePosition;
            buffer[end] = (byte) (buffer[end] | ((byte) (((this.data[position] & 255) >> (8 - this.bitOffset)) << (8 - bitsLeft))));
            if (this.bitOffset == 8) {
                this.bitOffset = 0;
                this.bytePosition = position + 1;
            }
            checkInvariants();
        }
    }

    public void byteAlign() {
        if (this.bitOffset != 0) {
            this.bitOffset = 0;
            this.bytePosition++;
            checkInvariants();
        }
    }

    /**
     * Overwrites numBits bits at the cursor and keeps the bits around them. Example: bitOffset 3
     * and numBits 10 put five bits into the low end of the current byte and five into the top of
     * the next, and the cursor ends there with bitOffset 5.
     */
    public void writeBits(int value, int numBits) {
        if (numBits < 32) {
            value &= (1 << numBits) - 1;
        }
        int firstByteBits = Math.min(8 - this.bitOffset, numBits);
        int firstByteOffset = this.bitOffset;
        int firstBytePadding = 8 - firstByteOffset - firstByteBits;
        int position = this.bytePosition;
        // Keep the bits before and after the written range in the first byte
        this.data[position] = (byte) (((65280 >> firstByteOffset) | ((1 << firstBytePadding) - 1)) & this.data[position]);
        int remainingBits = numBits - firstByteBits;
        this.data[position] = (byte) (this.data[position] | ((value >>> remainingBits) << firstBytePadding));
        int index = position + 1;
        // Middle bytes are overwritten whole; only the first and last bytes are merged with the
        // bits already present.
        while (remainingBits > 8) {
            this.data[index] = (byte) (value >>> (remainingBits - 8));
            remainingBits -= 8;
            index++;
        }
        // If every bit fitted in the first byte, remainingBits is 0, the mask is 255, and the next
        // byte keeps its value.
        int lastBytePadding = 8 - remainingBits;
        this.data[index] = (byte) (this.data[index] & ((1 << lastBytePadding) - 1));
        this.data[index] = (byte) (((value & ((1 << remainingBits) - 1)) << lastBytePadding) | this.data[index]);
        skipBits(numBits);
        checkInvariants();
    }

    /**
     * Needs a byte-aligned cursor, as readBytes does, and decodes the length bytes with the given
     * charset.
     */
    public String readString(int length, Charset charset) {
        byte[] stringBytes = new byte[length];
        readBytes(stringBytes, 0, length);
        return new String(stringBytes, charset);
    }
}

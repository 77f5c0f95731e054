/*
 * Decides whether an input looks like EBML. Within its first 1024 bytes, or within the whole input
 * if shorter, it searches for the header element ID, then reads the header size and walks the
 * child elements until their sizes add up to exactly that size. Everything is read with peeks, so
 * the read position of the input is left alone, and position tracks the peek offset.
 */
package com.baidu.media;

import java.io.IOException;

public final class EbmlSniffer {
    private int position;
    private final ByteBufferReader scratch = new ByteBufferReader(8);

    // Reads an EBML variable-length integer; the leading set bit gives the extra byte count.
    private long readVarInt(ExtractorInput extractorInput) throws IOException {
        extractorInput.peekFully(this.scratch.getData(), 0, 1);
        int i = this.scratch.getData()[0] & 255;
        // A zero first byte would need more than eight length bytes, so Long.MIN_VALUE is returned
        // as the invalid marker that callers check for.
        if (i == 0) {
            return Long.MIN_VALUE;
        }
        int i2 = 128;
        int i3 = 0;
        // The count of leading zero bits gives the number of extra bytes: first byte 0x42 fails
        // the 0x80 mask and matches 0x40, so one extra byte follows, and a next byte 0x10 gives
        // (0x02 << 8) + 0x10 = 0x210.
        while ((i & i2) == 0) {
            i2 >>= 1;
            i3++;
        }
        // Clears the length-marker bit so only the value bits remain.
        int i4 = i & (~i2);
        extractorInput.peekFully(this.scratch.getData(), 1, i3);
        for (int i5 = 0; i5 < i3; i5++) {
            i4 = (i4 << 8) + (this.scratch.getData()[i5 + 1] & 255);
        }
        this.position += i3 + 1;
        return i4;
    }

    public boolean sniff(ExtractorInput extractorInput) throws IOException {
        int i;
        long length = extractorInput.getLength();
        // An unknown length (-1) or one above 1024 bytes limits the header search to 1024 bytes.
        if (length != -1 && length <= 1024) {
            i = (int) length;
        } else {
            i = 1024;
        }
        int i2 = 4;
        extractorInput.peekFully(this.scratch.getData(), 0, 4);
        long tag = this.scratch.readUnsignedInt();
        this.position = 4;
        // Scan for the EBML header element ID 0x1A45DFA3.
        while (tag != 440786851) {
            i2++;
            this.position = i2;
            if (i2 == i) {
                return false;
            }
            extractorInput.peekFully(this.scratch.getData(), 0, 1);
            // Slides a four-byte window forward one byte at a time, dropping the oldest byte and
            // appending the newly peeked one.
            tag = ((tag << 8) & 0xFFFFFF00L) | (this.scratch.getData()[0] & 255);
        }
        long readVarInt = readVarInt(extractorInput);
        long j = this.position;
        if (readVarInt == Long.MIN_VALUE) {
            return false;
        }
        // The declared header must end before the end of a known-length input, or the input is
        // rejected.
        if (length != -1 && j + readVarInt >= length) {
            return false;
        }
        // Each pass reads one child's ID and size and skips its body. The sniff succeeds only if
        // the children end exactly at the header's end; overshooting it returns false.
        while (true) {
            int i3 = this.position;
            long j2 = j + readVarInt;
            if (i3 >= j2) {
                return i3 == j2;
            } else if (readVarInt(extractorInput) == Long.MIN_VALUE) {
                return false;
            } else {
                long readVarInt2 = readVarInt(extractorInput);
                // A negative size or one above Integer.MAX_VALUE cannot be skipped with an int and
                // rejects the input.
                if (readVarInt2 < 0 || readVarInt2 > 2147483647L) {
                    return false;
                }
                if (readVarInt2 != 0) {
                    int i4 = (int) readVarInt2;
                    extractorInput.advancePeekPosition(i4);
                    this.position += i4;
                }
            }
        }
    }
}

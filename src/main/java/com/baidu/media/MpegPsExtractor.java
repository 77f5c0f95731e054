/*
 * Finds a stream's duration through repeated read calls. Each call returns RESULT_SEEK, with the
 * wanted byte offset placed in the position holder, or RESULT_CONTINUE. The caller must move the
 * input to that offset and call again. The end window is handled first: the last 20000 bytes, or
 * the whole input if it is shorter, are scanned backward for a valid SCR. Then the window at
 * offset 0 is scanned forward. If either value is missing, or once the duration is computed,
 * beginSeek sets seekPending, and the caller can stop. durationUs stays TIME_UNSET unless both
 * values were found.
 */
package com.baidu.media;

import java.io.IOException;

/**
 * Reads the duration of an MPEG program stream from the SCR values of its first and last pack headers.
 */
public final class MpegPsExtractor {

    /**
     * Equals Long.MIN_VALUE + 1, so it can never match a parsed SCR base, which fits in 33 bits.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    private static final int RESULT_CONTINUE = 0;
    private static final int RESULT_SEEK = 1;

    /**
     * 442 is 0x000001BA, the MPEG pack header start code, read as one big-endian int.
     */
    private static final int MPEG_PACK_START_CODE = 442;

    /**
     * Caps each window, so at most this many bytes are peeked per end.
     */
    private static final int MAX_SEARCH_LENGTH_BYTES = 20000;


    private final TimestampAdjuster timestampAdjuster;
    private final ByteBufferReader scratchBuffer;

    private boolean startFound;
    private boolean endFound;
    private boolean seekPending;

    private long firstScrPts;
    private long lastScrPts;
    private long durationUs;

    MpegPsExtractor() {
        timestampAdjuster = new TimestampAdjuster(0);
        firstScrPts = TIME_UNSET;
        lastScrPts = TIME_UNSET;
        durationUs = TIME_UNSET;
        scratchBuffer = new ByteBufferReader();
    }


    public boolean isSeeking() {
        return seekPending;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // The end is searched before the start. A stream with no usable SCR near its end therefore
        // ends at beginSeek and never reads the start.
        if (!endFound) {
            return handleEndPosition(input, seekPosition);
        }

        if (lastScrPts == TIME_UNSET) {
            return beginSeek(input);
        }

        if (!startFound) {
            return handleStartPosition(input, seekPosition);
        }

        if (firstScrPts == TIME_UNSET) {
            return beginSeek(input);
        }

        // Both values pass through the same adjuster before the subtraction, so the difference is
        // taken on a common timeline.
        long firstPtsUs = timestampAdjuster.unwrap(firstScrPts);
        long lastPtsUs = timestampAdjuster.unwrap(lastScrPts);

        durationUs = lastPtsUs - firstPtsUs;

        return beginSeek(input);

    }

    public TimestampAdjuster getTimestampAdjuster() {
        return timestampAdjuster;
    }


    /**
     * Reads the 9 bytes after a start code, then restores the buffer position, so callers can keep
     * scanning from where they were. It returns TIME_UNSET if fewer than 9 bytes remain or if the
     * marker bits fail.
     */
    public static long readScrValue(ByteBufferReader buffer) {
        int startOfPacket = buffer.getPosition();
        long scrValue = TIME_UNSET;
        if (buffer.bytesLeft() >= 9) {
            byte[] scratch = new byte[9];
            buffer.readBytes(scratch, 0, scratch.length);
            buffer.setPosition(startOfPacket);
            if (isScrPacket(scratch)) {
                scrValue = parseScr(scratch);
            }
        }
        return scrValue;
    }



    // Checks the marker bits of a pack header's SCR field.
    private static boolean isScrPacket(byte[] scrData) {
        // Byte 0 must have its top two bits set to 01 and bit 2 set. Bytes 2 and 4 need bit 2,
        // byte 5 needs bit 0, and byte 8 needs its two low bits. Any mismatch rejects the
        // candidate.
        if ((scrData[0] & 0xC4) != 0x44) {
            return false;
        }

        if ((scrData[2] & 0x04) != 0x04) {
            return false;
        }

        if ((scrData[4] & 0x04) != 0x04) {
            return false;
        }

        if ((scrData[5] & 0x01) != 0x01) {
            return false;
        }

        if ((scrData[8] & 0x03) != 0x03) {
            return false;
        }
        return true;
    }

    private static long parseScr(byte[] scratch) {
        // Builds the 33-bit SCR base from five bytes and skips the marker bits between them. Byte
        // 0 gives bits 32-30 and 29-28. Byte 1 gives bits 27-20. Byte 2 gives bits 19-15 and
        // 14-13. Byte 3 gives bits 12-5. Byte 4, top five bits, gives bits 4-0. If every field bit
        // is set, the result is 2^33 - 1.
        return (((long) scratch[0] & 0x38) >> 3 << 30)
                | ((((long) scratch[0] & 0x03) << 28)
                | (((long) scratch[1] & 0xFF) << 20)
                | ((((long) scratch[2] & 0xF8) >> 3) << 15)
                | (((long) scratch[2] & 0x03) << 13)
                | (((long) scratch[3] & 0xFF) << 5)
                | (((long) scratch[4] & 0xF8) >> 3));
    }

    private int handleEndPosition(ExtractorInput input, PositionHolder seekPosition)
            throws IOException {
        long inputLength = input.getLength();
        // For a 50000-byte input, 20000 bytes are searched starting at offset 30000. For an
        // 8000-byte input, all 8000 bytes are searched from offset 0.
        int bytesToSearch = (int) Math.min(MAX_SEARCH_LENGTH_BYTES, inputLength);
        long searchStartPosition = inputLength - bytesToSearch;
        // If the input is not yet at the window start, the call only asks the caller to seek there
        // and changes no state. The next call then repeats this check.
        if (input.getPosition() != searchStartPosition) {
            seekPosition.position = searchStartPosition;
            return RESULT_SEEK;
        }

        scratchBuffer.reset(bytesToSearch);
        // Peeking fills the buffer without consuming input. The reset makes the peek start at the
        // current read position, which is the window start.
        input.resetPeekPosition();
        input.peekFully(scratchBuffer.getData(), 0, bytesToSearch);
        lastScrPts = findLastScrPts(scratchBuffer);
        // Set even when no SCR was found. The next read then sees lastScrPts unset and calls
        // beginSeek.
        endFound = true;
        return RESULT_CONTINUE;
    }

    private int handleStartPosition(ExtractorInput input, PositionHolder seekPosition)
            throws IOException {
        int bytesToSearch = (int) Math.min(MAX_SEARCH_LENGTH_BYTES, input.getLength());
        long searchStartPosition = 0;
        if (input.getPosition() != searchStartPosition) {
            seekPosition.position = searchStartPosition;
            return RESULT_SEEK;
        }

        scratchBuffer.reset(bytesToSearch);
        input.resetPeekPosition();
        input.peekFully(scratchBuffer.getData(), 0, bytesToSearch);
        firstScrPts = findFirstScrPts(scratchBuffer);
        startFound = true;
        return RESULT_CONTINUE;
    }


    private int beginSeek(ExtractorInput input) {
        // Drops the peeked window and flags the search as finished. The start and end flags stay
        // set.
        scratchBuffer.resetData(InflaterHelper.EMPTY_BYTE_ARRAY);
        seekPending = true;
        input.resetPeekPosition();
        return RESULT_CONTINUE;
    }


    private long findFirstScrPts(ByteBufferReader buffer) {
        int limit = buffer.limit();
        // Stops 4 bytes before the limit so readBigEndianInt stays inside the data. On a start
        // code at p, the SCR bytes begin at p + 4.
        for (int searchPosition = buffer.getPosition()
             ; searchPosition < limit - 3; searchPosition++) {
            int nextStartCode = readBigEndianInt(buffer.getData(), searchPosition);
            if (nextStartCode == MPEG_PACK_START_CODE) {
                buffer.setPosition(searchPosition + 4);
                long scrValue = readScrValue(buffer);
                if (scrValue != TIME_UNSET) {
                    return scrValue;
                }
            }
        }
        return TIME_UNSET;
    }

    private long findLastScrPts(ByteBufferReader buffer) {
        int searchStartPosition = buffer.getPosition();
        // Walks backward from the last full 4-byte position down to the buffer's current position.
        // It returns the SCR of the last pack header whose markers validate.
        for (int searchPosition = buffer.limit() - 4
             ; searchPosition >= searchStartPosition; searchPosition--) {
            int nextStartCode = readBigEndianInt(buffer.getData(), searchPosition);
            if (nextStartCode == MPEG_PACK_START_CODE) {
                buffer.setPosition(searchPosition + 4);
                long scrValue = readScrValue(buffer);
                if (scrValue != TIME_UNSET) {
                    return scrValue;
                }
            }
        }
        return TIME_UNSET;
    }

    /**
     * For example, the bytes 00 00 01 BA give 442.
     */
    private int readBigEndianInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8)
                | (data[offset + 3] & 0xFF);
    }
}

package com.baidu.media;

import java.io.IOException;

/**
 * Parses audio frame headers.
 */
@SuppressWarnings({
        "ConstantConditions",
        "UnnecessaryLocalVariable"
})
public final class AudioFrameParser {

    // Mutable out-parameter for the sample position. checkFrameHeader can write it before a later
    // check fails, so a false result may still leave it changed.
    public static final class TimestampHolder {

        public long timestamp;
    }

    /**
     * Checks if the given sample rate code matches the sample rate in the {@link
     * DataSource6 outputFormat}.
     */
    private static boolean matchesSampleRateCode(
            ByteBufferReader headerBuffer, DataSource6 outputFormat, int sampleRateCode) {
        int sampleRate = outputFormat.sampleRate;
        // Code 0 accepts any rate, and 1–11 must equal the stored key. Code 12 reads one byte in
        // kHz (44 → 44000). Codes 13 and 14 read a value through load(), which 14 multiplies by
        // ten (4410 → 44100). Codes 15 and above fail.
        if (sampleRateCode == 0) {
            return true;
        } else if (sampleRateCode <= 11) {
            return sampleRateCode == outputFormat.sampleRateKey;
        } else if (sampleRateCode == 12) {
            return headerBuffer.readUnsignedByte() * 1000 == sampleRate;
        } else if (sampleRateCode <= 14) {
            int sampleRateFromHeader = headerBuffer.load();
            if (sampleRateCode == 14) {
                sampleRateFromHeader *= 10;
            }
            return sampleRateFromHeader == sampleRate;
        } else {
            // Invalid.
            return false;
        }
    }

    /**
     * Returns true if the provided block size is small enough.
     */
    private static boolean isBlockSizeValid(ByteBufferReader headerBuffer, DataSource6 outputFormat,
            int blockSizeKey) {
        // decodeBlockSize returns -1 for reserved key 0. Any other size must not exceed
        // maxBlockSize.
        int blockSize = decodeBlockSize(headerBuffer, blockSizeKey);
        return (blockSize != -1 && blockSize <= outputFormat.maxBlockSize);
    }

    /**
     * Parses the sample number or block number into the given holder, converting a block number
     * into a sample number. Returns false if the stream contains invalid data.
     */
    private static boolean parseSampleTimestamp(ByteBufferReader headerBuffer,
            DataSource6 outputFormat, boolean isBlockHeader, TimestampHolder timestampHolder) {
        long sampleNumberOrBlockNumber;
        try {
            // A malformed variable-length number surfaces as NumberFormatException and is treated
            // as invalid data.
            sampleNumberOrBlockNumber = headerBuffer.readVariableLengthLong();
        } catch (NumberFormatException e) {
            return false;
        }
        // With the sync code's low bit clear, the number is scaled by maxBlockSize (10 × 4096 =
        // 40960). With it set, the value is used as is.
        timestampHolder.timestamp =
                !isBlockHeader ? sampleNumberOrBlockNumber * outputFormat.maxBlockSize
                        : sampleNumberOrBlockNumber;
        return true;
    }

    /**
     * Checks if the given channel assignment matches the channel count in the {@link DataSource6
     * outputFormat}.
     */
    private static boolean matchesChannelCount(int channelAssignmentKey,
            DataSource6 outputFormat) {
        // Keys 0–7 hold the channel count minus one, and 8–10 require exactly two channels. Keys
        // 11–15 are rejected.
        if (channelAssignmentKey <= 7) {
            // The channel assignment represents the actual number of channels - 1.
            return channelAssignmentKey == outputFormat.channelCount - 1;
        } else if (channelAssignmentKey <= 10) {
            // Number of channels may be smaller than actual because it's a stereo variant.
            return outputFormat.channelCount == 2;
        }
        return false;
    }

    /**
     * Verifies that the header checksum matches the one from the stream.
     */
    private static boolean matchesHeaderCrc(ByteBufferReader headerBuffer, int startPosition) {
        // Calculate the checksum.
        int expectedCrc = headerBuffer.readUnsignedByte();
        // Counts the bytes read before the CRC byte, which are the bytes the checksum must cover.
        int headerSize = headerBuffer.getPosition() - 1;
        int crc = InflaterHelper.checksum(headerBuffer.getData(), startPosition, headerSize, 0);
        return expectedCrc == crc;
    }

    public static boolean checkFrameHeader(ByteBufferReader headerBuffer, DataSource6 outputFormat,
            int syncCode, TimestampHolder timestampHolder) {
        // Check the frame header.
        int startPosition = headerBuffer.getPosition();
        // Bit layout, high to low: 16 sync bits, 4 block size, 4 sample rate, 4 channel
        // assignment, 3 bits-per-sample key, 1 reserved bit.
        long frameHeaderBytes = headerBuffer.readUnsignedInt();
        // Parse the sync code.
        long actualSyncCode = (frameHeaderBytes >>> 16);
        if (actualSyncCode != syncCode) {
            return false;
        }
        // The low bit of the sync code decides whether the coded number is scaled in
        // parseSampleTimestamp.
        boolean isBlockHeader = (actualSyncCode & 0x1L) == 0x1L;
        int blockSizeKey = (int) ((frameHeaderBytes >> 12) & 0xFL);
        int sampleRateKey = (int) ((frameHeaderBytes >> 8) & 0xFL);
        int channelAssignmentKey = (int) ((frameHeaderBytes >> 4) & 0xFL);
        int bitsPerSampleKey = (int) ((frameHeaderBytes >> 1) & 0x7L);
        boolean reservedBit = ((frameHeaderBytes & 0x1L) == 0x1L);
        // Order matters. From parseSampleTimestamp on, each check consumes bytes from headerBuffer
        // in stream order: coded number, extra block size bytes, extra sample rate bytes, then
        // CRC. Reordering would misread the header, and short-circuiting stops at the first
        // failure.
        return matchesChannelCount(channelAssignmentKey, outputFormat) && matchesBlockingStrategy(
                bitsPerSampleKey, outputFormat) && !reservedBit && parseSampleTimestamp(headerBuffer,
                outputFormat, isBlockHeader, timestampHolder) && isBlockSizeValid(headerBuffer,
                outputFormat, blockSizeKey) && matchesSampleRateCode(headerBuffer, outputFormat,
                sampleRateKey) && matchesHeaderCrc(headerBuffer, startPosition);
    }

    /**
     * Returns the size of the block given by <code>blockSizeKey</code>.
     *
     * @param headerBuffer The buffer containing the frame header.
     * @param blockSizeKey The key in the block size lookup table.
     * @return The block size in samples, or -1 if <code>blockSizeKey</code> is reserved/invalid.
     */
    public static int decodeBlockSize(ByteBufferReader headerBuffer, int blockSizeKey) {
        // Keys 6 and 7 read extra header bytes holding the size minus one (255 → 256). Examples:
        // key 3 → 1152, key 12 → 4096, key 0 → -1.
        switch (blockSizeKey) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (blockSizeKey - 2);
            case 6:
                return headerBuffer.readUnsignedByte() + 1;
            case 7:
                return headerBuffer.load() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (blockSizeKey - 8);
            default:
                return -1;
        }
    }

    /**
     * Peeks the first sample timestamp of an audio stream.
     *
     * <p>This method peeks the frame header at the start of the input and returns the sample
     * number of its first sample. The peek position is reset afterwards.
     *
     * @param input        The input to peek data from.
     * @param outputFormat The output format of the audio stream.
     * @return The sample number of the first sample in this stream.
     */
    public static long readFirstSampleTimestamp(ow0 input, DataSource6 outputFormat)
            throws IOException {
        // Peeks only. The peek position is reset again at the end, so reading this does not
        // consume input.
        input.resetPeekPosition();
        // find out if this is a fixed blocksize stream.
        boolean isBlockHeader;
        // Skips one byte and peeks the second, whose low bit selects the number format, then skips
        // two more to reach the coded number.
        input.advancePeekPosition(1);
        byte[] firstBytes = new byte[1];
        input.peekFully(firstBytes, 0, 1);
        isBlockHeader = (firstBytes[0] & 0x01) == 1;
        input.advancePeekPosition(2);
        // Room for the variable-length number alone: 7 bytes when the low bit is set, 6 otherwise.
        int headerMaxByteCount = isBlockHeader ? 7 : 6;
        ByteBufferReader headerBuffer = new ByteBufferReader(headerMaxByteCount);
        int peekMarkerExtensionsLength = InputPeeker.peekAvailable(input, headerBuffer.getData(), 0,
                headerMaxByteCount);
        headerBuffer.get(peekMarkerExtensionsLength);
        input.resetPeekPosition();
        TimestampHolder timestampHolder = new TimestampHolder();
        if (!parseSampleTimestamp(headerBuffer, outputFormat, isBlockHeader, timestampHolder)) {
            // A coded number that cannot be decoded is reported as op4.
            throw new op4();
        }
        return timestampHolder.timestamp;
    }

    /**
     * Peeks the next frame.
     *
     * @param input           The input to peek the frame from.
     * @param outputFormat    The format containing the frame's audio specifications.
     * @param syncCode        A sync code to identify the frame.
     * @param timestampHolder A {@link TimestampHolder} instance to which the sample position is
     *                        written.
     * @return {@code true} if a valid frame header was found, {@code false} otherwise.
     */
    public static boolean peekFrameHeader(ow0 input, DataSource6 outputFormat, int syncCode,
            TimestampHolder timestampHolder) throws IOException {
        long startPosition = input.getPeekPosition();
        int scratchMaxByteCount = 2;
        byte[] scratch = new byte[scratchMaxByteCount];
        // The first two bytes, read big-endian, must equal syncCode: 0xFF then 0xF8 give 0xFFF8.
        input.peekFully(scratch, 0, scratchMaxByteCount);
        long pos = 0;
        for (int i = 0; i < scratchMaxByteCount; i++) {
            int byteUnsigned = scratch[i] & 0xFF;
            pos = (pos << 8) | byteUnsigned;
        }
        if (pos != syncCode) {
            // Sync code does not match.
            input.resetPeekPosition();
            // Resetting, then advancing by the distance from the read position, returns the peek
            // position to where it was on entry.
            input.advancePeekPosition((int) (startPosition - input.getPosition()));
            return false;
        }
        int headerMaxByteCount = 16;
        ByteBufferReader headerBuffer = new ByteBufferReader(headerMaxByteCount);
        // The sync bytes go to the buffer front so checkFrameHeader can read the whole 32-bit word
        // from offset 0. The remaining bytes are peeked after them.
        System.arraycopy(scratch, 0, headerBuffer.getData(), 0, scratchMaxByteCount);
        int peekMarkerExtensionsLength = InputPeeker.peekAvailable(input, headerBuffer.getData(),
                scratchMaxByteCount, headerMaxByteCount - scratchMaxByteCount);
        headerBuffer.get(peekMarkerExtensionsLength);
        input.resetPeekPosition();
        // Restored before validation, so the peek position is unchanged whatever the result.
        input.advancePeekPosition((int) (startPosition - input.getPosition()));
        return checkFrameHeader(headerBuffer, outputFormat, syncCode, timestampHolder);
    }

    private static boolean matchesBlockingStrategy(int bitsPerSampleKey, DataSource6 outputFormat) {
        // Key 0 accepts any stored value. Other keys must equal outputFormat.bitsPerSampleKey.
        if (bitsPerSampleKey == 0) {
            return true;
        }
        return bitsPerSampleKey == outputFormat.bitsPerSampleKey;
    }
}

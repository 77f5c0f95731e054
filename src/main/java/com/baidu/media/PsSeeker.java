/*
 * Supplies BinarySearchSeeker2 with a searcher that finds pack timestamps in a program stream.
 * seekPoint peeks up to 20,000 bytes from the input's position into a reused scratch buffer.
 * searchTimestamp then walks that window pack by pack. It converts each SCR through the
 * TimestampAdjuster and jumps over the headers and packets in between with skipPesPacket. Each
 * result is targetFound, seekTo, ceiling or NO_TIMESTAMP, with positions relative to the window's
 * start. onSeekFinished swaps an empty array into the buffer.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.Arrays;

public final class PsSeeker extends BinarySearchSeeker2

{
    private static final long SEARCH_BYTES = 20_000L;

    public PsSeeker(TimestampAdjuster firstSampleTimestampUs, long positionLowerBound, long positionUpperBound)
    {
        // Passes the caller's position bounds to the base seeker, along with a new searcher built
        // around the given TimestampAdjuster.
        super(new BinarySearchSeeker2.TimestampConverter(),
                new PsTimestampSearcher(firstSampleTimestampUs),
                positionLowerBound,
                0L,
                positionLowerBound + 1,
                0L,
                positionUpperBound,
                188L,
                1000);
    }

    public static final class PsTimestampSearcher implements BinarySearchSeeker2.SeekMap
    {

        private final TimestampAdjuster timestampReader;
        private final ParsableByteArray2 scratchBuffer;

        private PsTimestampSearcher(TimestampAdjuster firstSampleTimestampUs)
        {
            this.timestampReader = firstSampleTimestampUs;
            this.scratchBuffer = new ParsableByteArray2();
        }

        /**
         * Skips the rest of the pack header, an optional system header and the following PES packets.
         */
        private static void skipPesPacket(ParsableByteArray2 dataBuffer)
        {
            // Every truncated case moves the position to limit. That leaves fewer than 4 bytes,
            // which ends the caller's scanning loop.
            int limit = dataBuffer.limit();

            if (dataBuffer.bytesLeft() < 10)
            {
                dataBuffer.setPosition(limit);
                return;
            }
            dataBuffer.skipBytes(9);
            // The low three bits of the tenth byte give how many more bytes to drop, from 0 to 7.
            // For example, 0xFA gives 2.
            int packHeaderDataLength =dataBuffer.readUnsignedByte() & 0x07;

            if (dataBuffer.bytesLeft() < packHeaderDataLength)
            {
                dataBuffer.setPosition(limit);
                return;
            }
            dataBuffer.skipBytes(packHeaderDataLength);

            if (dataBuffer.bytesLeft() < 4)
            {
                dataBuffer.setPosition(limit);
                return;
            }

            int systemHeaderCode = readBigEndianInt(dataBuffer.getData(), dataBuffer.getPosition()) ;

            if (systemHeaderCode == 443)
            {
                dataBuffer.skipBytes(4);
                //system_header_length
                int systemHeaderLength = dataBuffer.readUnsignedShort();

                if (dataBuffer.bytesLeft() < systemHeaderLength)
                {
                    dataBuffer.setPosition(limit);
                    return;
                }

                dataBuffer.skipBytes(systemHeaderLength);
            }

            while (true)
            {
                if (dataBuffer.bytesLeft() < 4)
                {
                    return;
                }

                int startCodePrefix = readBigEndianInt(dataBuffer.getData(), dataBuffer.getPosition()) ;

                // (word >>> 8) == 1 holds only when the top three bytes are 00 00 01. The loop
                // therefore stops at 442, at 441, or at any word without that prefix, leaving the
                // position on that word.
                if (startCodePrefix == 442
                        || startCodePrefix == 441
                        || (!((startCodePrefix >>> 8) == 1)))
                {
                    return;
                }

                dataBuffer.skipBytes(4);

                if (dataBuffer.bytesLeft() < 2)
                {
                    dataBuffer.setPosition(limit);
                    return;
                }

                int packetSize = dataBuffer.readUnsignedShort();

                // A length that runs past the buffer is clamped to limit, so a packet cut off at
                // the window's end ends the scan.
                int nextPacketOffset = Math.min(dataBuffer.limit(), dataBuffer.getPosition() + packetSize);
                dataBuffer.setPosition(nextPacketOffset);

            }
        }


        /**
         * Scans the buffer for pack headers and compares their SCR time with the target time.
         */
        private BinarySearchSeeker2.SeekResult searchTimestamp(
         ParsableByteArray2 dataBuffer, long targetTimestampUs, long bufferOffset )
        {

            int nextStartCodeOffset = -1;
            int lastScrStartOffset = -1;
            // Means that no SCR at least 100 ms before the target has been recorded yet. The same
            // value from readScrValue means no usable SCR was read.
            long firstScrTimestampUs = -9223372036854775807L;

            while (dataBuffer.bytesLeft() >= 4)
            {

                int startCode =readBigEndianInt(dataBuffer.getData(), dataBuffer.getPosition()) ;

                if (startCode != 442)
                {
                    dataBuffer.skipBytes(1);
                    continue;
                }
                dataBuffer.skipBytes(4);

                long scrValue = MpegPsExtractor.readScrValue(dataBuffer);

                if (scrValue != -9223372036854775807L)
                {
                    long scrTimeUs = this.timestampReader.unwrap(scrValue);

                    if (scrTimeUs > targetTimestampUs)
                    {
                        // The first SCR seen is already past the target, so targetFound gets that
                        // time and the window's start offset.
                        if (firstScrTimestampUs == -9223372036854775807L)
                        {
                            return BinarySearchSeeker2.SeekResult.targetFound(scrTimeUs, bufferOffset);
                        }
                        else
                        {
                            // Example: with target 5,000,000 µs, an earlier SCR of 4,800,000
                            // recorded and this SCR at 5,200,000, the seek goes back to the
                            // recorded spot.
                            return BinarySearchSeeker2.SeekResult.seekTo(bufferOffset + lastScrStartOffset);
                        }
                    }
                    else if (100000 + scrTimeUs > targetTimestampUs)
                    {
                        // Example: an SCR of 4,950,000 against a target of 5,000,000 gives
                        // 5,050,000 > 5,000,000, so the seek goes to the buffer's current
                        // position.
                        return BinarySearchSeeker2.SeekResult.seekTo(bufferOffset + dataBuffer.getPosition());
                    }

                    // Timestamp is at least 100ms before targetTimestampUs.
                    lastScrStartOffset = dataBuffer.getPosition();
                    // Each early SCR overwrites this value and lastScrStartOffset, so both
                    // describe the latest one seen.
                    firstScrTimestampUs = scrTimeUs;
                }

                skipPesPacket(dataBuffer);

                // The end of the last packet run skipped, used as the ceiling position if the
                // window ends without passing the target.
                nextStartCodeOffset = dataBuffer.getPosition();
            }

            if (firstScrTimestampUs != -9223372036854775807L)
            {
                // We found a packet with a timestamp <= targetTimestampUs, but no packet with a
                // timestamp > targetTimestampUs.
                return BinarySearchSeeker2.SeekResult.ceiling(firstScrTimestampUs, bufferOffset + nextStartCodeOffset);
            }
            else
            {
                // We didn't find any packet with a timestamp.
                return BinarySearchSeeker2.SeekResult.NO_TIMESTAMP;
            }
        }


        @Override
        public BinarySearchSeeker2.SeekResult seekPoint(ExtractorInput input, long targetTimestampUs) throws IOException
        {
            long startNextFrameOffset = input.getPosition();

            // Caps the window at the bytes left in the input. At position 990,000 of a
            // 1,000,000-byte input, only 10,000 bytes are peeked.
            int searchLimitBytes = (int) Math.min(SEARCH_BYTES, input.getLength() - startNextFrameOffset);
            scratchBuffer.ensureCapacity(searchLimitBytes);
            input.peekFully(scratchBuffer.getData(), 0, searchLimitBytes);
            scratchBuffer.reset(Arrays.copyOf(scratchBuffer.getData(), searchLimitBytes));

            return searchTimestamp(scratchBuffer, targetTimestampUs, startNextFrameOffset);
        }

        @Override
        public void onSeekFinished()
        {
            scratchBuffer.reset(BinarySearchUtil.EMPTY_BYTE_ARRAY);
        }
    }


    private static int readBigEndianInt(byte[] data, int offset)
    {
        // Assembles four bytes, most significant first: 00 00 01 02 gives 258. Callers check that
        // at least 4 bytes are left before calling.
        return  ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | ((data[offset + 3] & 0xFF));
    }
    
}

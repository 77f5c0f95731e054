/*
 * Seeker for an audio stream whose TimestampSearcher tells the binary search superclass which way
 * to go. seekTo scans forward from the peek position for a frame header, reads its timestamp,
 * skips at least one minimal frame, and finds the next header. If the target falls between the two
 * timestamps the first header's position is the answer; otherwise it asks to seek forward or
 * backward. The constructor passes the same max(6, minFrameSize) step to the superclass.
 */
package com.baidu.media;

import java.io.IOException;

public final class SearchSeeker extends BinarySearchSeeker2{

    public static final class TimestampSearcher implements
            BinarySearchSeeker2.SeekMap  {

        private final DataSource6 dataSource;
        private final int trackIndex;
        private final AudioFrameParser.TimestampHolder syncSearch;

        private TimestampSearcher(DataSource6 dataSource, int trackIndex) {
            this.dataSource = dataSource;
            this.trackIndex = trackIndex;
            this.syncSearch = new AudioFrameParser.TimestampHolder();
        }

        @Override
        public void onSeekFinished() {
            SeekMapDefaults.onSeekFinished(this);
        }

        @Override
        public SeekResult seekTo(ExtractorInput input, long targetSample)
                throws IOException {
            long startPos = input.getPosition();
            long resultSample = findSyncSample(input);
            long sampleStartPos = input.getPeekPosition();

            // The skip ensures the second search starts past the header just found, so it cannot
            // match the same frame twice.
            int maxBytesToRead =
                    Math.max(
                            6,
                            dataSource.minFrameSize);
            input.advancePeekPosition(maxBytesToRead);
            long nextSample = findSyncSample(input);
            long endPos = input.getPeekPosition();
            // Example: timestamps 100 and 200 with target 150 give found; target 250 seeks forward
            // from 200 at endPos; target 50 seeks backward from 100 at startPos.
            if (resultSample <= targetSample && nextSample > targetSample) {
                return SeekResult.found(sampleStartPos);
            } else {
                return nextSample <= targetSample
                        ? SeekResult.seekForward(nextSample, endPos)
                        : SeekResult.seekBackward(resultSample, startPos);
            }
        }

        // Internal logic.

        private long findSyncSample(ExtractorInput input)
                throws IOException {
            // Scans one byte at a time, stopping at a header or within 6 bytes of the end, where a
            // full header can no longer be peeked.
            while (input.getPeekPosition() < input.getLength() - 6L
                    && !AudioFrameParser.peekFrameHeader(input, dataSource, trackIndex, syncSearch)) {
                input.advancePeekPosition(/* length= */ 1);
            }
            boolean foundMatch = input.getPeekPosition() < input.getLength() - 6L;
            if (foundMatch) {
                // The timestamp is read from the holder passed to peekFrameHeader.
                return syncSearch.timestamp;
            } else {
                // With no header found, peeking moves to the end and totalBytes stands as the
                // sample value, which exceeds any in-range target and leads to a backward seek.
                input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
                return dataSource.totalBytes;
            }
        }
    }

    public SearchSeeker(DataSource6 dataSource, int trackIndex, long startPosition, long totalInputBytes) {
        super(
                dataSource::getDurationUs,
                new TimestampSearcher(dataSource, trackIndex),
                dataSource.getFirstFrameOffset(),
                0,
                dataSource.totalBytes,
                startPosition,
                totalInputBytes,
                dataSource.getDataStart(),
                Math.max(6, dataSource.minFrameSize));
    }
}

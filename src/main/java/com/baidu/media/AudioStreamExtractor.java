/*
 * Sniffs and reads an audio stream made of sync frames. ddddd skips leading ID3 tags, then scans
 * forward for four back-to-back sync headers, using _t.kxT's frame size to hop from one header to
 * the next. It gives up on a bad size or after MAX_SNIFF_BYTES fruitless offsets. gtk hooks
 * payloadReader to the output and closes the track list. j7i9 then feeds the input through
 * payloadReader in chunks. started, shared by j7i9 and seek, makes packetStarted fire once per
 * run.
 */
package com.baidu.media;

import java.io.IOException;

public final class AudioStreamExtractor implements nw0 {

    public static final vw0 FACTORY = new ExtractorFactory();

    /**
     * The header search fails once headerPosition has moved this many bytes past the end of the
     * ID3 tags.
     */
    private static final int MAX_SNIFF_BYTES = 8192;

    /**
     * Also the chunk size j7i9 reads, so each chunk fits scratchBuffer.
     */
    private static final int MAX_SYNC_FRAME_SIZE = 2786;

    private static final int ID3_TAG = 4801587;

    private static final int ID3_HEADER_LENGTH = 10;

    /**
     * Bytes peeked per candidate header; the hop after a match subtracts them from the frame size.
     */
    private static final int SYNC_HEADER_LENGTH = 6;
    private final yyyy payloadReader = new yyyy();

    private final jp4 scratchBuffer = new jp4(MAX_SYNC_FRAME_SIZE);

    private boolean started;

    public static nw0[] createExtractors() {
        return new nw0[] {new AudioStreamExtractor()};
    }

    @Override
    public boolean ddddd(ow0 input) throws IOException {
        // Ten bytes holds both an ID3 header and a sync header, so one buffer serves both loops.
        jp4 scratch = new jp4(10);
        int startPosition = 0;
        // Skip any leading ID3 tags
        while (true) {
            input.peekFully(scratch.pxja(), 0, ID3_HEADER_LENGTH);
            scratch.SQtxhv(0);
            if (scratch.e6s() != ID3_TAG) {
                break;
            }
            scratch._keEt_(3);
            int length = scratch.z7z6();
            // Each tag adds its header plus body, e.g. a body length of 100 moves startPosition
            // from 0 to 110.
            startPosition += ID3_HEADER_LENGTH + length;
            input.advancePeekPosition(length);
        }
        // Rewinding and re-advancing puts the peek cursor exactly where the sync search starts.
        input.resetPeekPosition();
        input.advancePeekPosition(startPosition);
        int headerPosition = startPosition;
        int validFrameCount = 0;
        // Look for several consecutive sync frames (sync word 0x0B77)
        while (true) {
            input.peekFully(scratch.pxja(), 0, SYNC_HEADER_LENGTH);
            scratch.SQtxhv(0);
            if (scratch.load() != 2935) {
                input.resetPeekPosition();
                // A miss resets the run, so the four matches must be consecutive; e.g. with
                // startPosition 110, the scan fails when headerPosition reaches 8302.
                validFrameCount = 0;
                headerPosition++;
                if (headerPosition - startPosition < MAX_SNIFF_BYTES) {
                    input.advancePeekPosition(headerPosition);
                } else {
                    return false;
                }
            } else {
                validFrameCount++;
                if (validFrameCount >= 4) {
                    return true;
                }
                int frameSize = _t.kxT(scratch.pxja());
                if (frameSize != -1) {
                    // The six header bytes were already peeked, so only the rest of the frame is
                    // skipped to reach the next header.
                    input.advancePeekPosition(frameSize - SYNC_HEADER_LENGTH);
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public void gtk(pw0 output) {
        payloadReader.gtk(output, new g67.pxja(0, 1));
        output.endTracks();
        output.Wkb(new hz5.j7i9(-9223372036854775807L));
    }

    @Override
    public void release() {}

    @Override
    public void seek(long position, long timeUs) {
        started = false;
        payloadReader.seek();
    }

    @Override
    public int j7i9(ow0 input, r15 seekPosition) throws IOException {
        // Returns -1 at end of input and 0 while data remains.
        int bytesRead = input.read(scratchBuffer.pxja(), 0, MAX_SYNC_FRAME_SIZE);
        if (bytesRead == -1) {
            return -1;
        }
        scratchBuffer.SQtxhv(0);
        scratchBuffer.get(bytesRead);
        if (!started) {
            // Runs on the first read after construction or after seek.
            payloadReader.packetStarted(0, 4);
            started = true;
        }
        payloadReader.j7i9(scratchBuffer);
        return 0;
    }
}

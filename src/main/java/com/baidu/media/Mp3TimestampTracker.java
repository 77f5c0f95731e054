/*
 * Computes output timestamps for MPEG audio buffers from a sample count kept across calls. The
 * first buffer fixes the base timestamp, and later buffers return that base plus the duration of
 * the samples counted so far. Call reset to start over.
 */
package com.baidu.media;

import com.google.android.exoplayer2.Format;

import java.nio.ByteBuffer;

public final class Mp3TimestampTracker {
    private long accumulatedFrames;
    private boolean invalid;
    private long baseTimestampUs;

    Mp3TimestampTracker() {
    }

    public long getAdjustedTimeUs(Format format, InputBuffer header) {
        if (this.invalid) {
            return header.timeUs;
        }
        ByteBuffer data = Assertions.checkNotNull(header.data);
        int frameSyncBits = 0;
        // Packs the first four bytes, big-endian, into the frame header word.
        for (int i = 0; i < 4; i++) {
            frameSyncBits = (frameSyncBits << 8) | (data.get(i) & 255);
        }
        int frameSize = Mp3Util.getSamplesPerFrame(frameSyncBits);
        // A result of -1 marks the header invalid; from then on raw timestamps are returned until
        // reset.
        if (frameSize == -1) {
            this.invalid = true;
            Log2.w("C2Mp3TimestampTracker", "MPEG audio header is invalid.");
            return header.timeUs;
        }
        if (this.accumulatedFrames == 0) {
            this.baseTimestampUs = header.timeUs;
            this.accumulatedFrames = (long) (frameSize - 529);
            return this.baseTimestampUs;
        }
        long sampleDurationUs = getSampleDurationUs(format);
        this.accumulatedFrames += (long) frameSize;
        // The duration uses the count from before this frame was added. For example, 44100 samples
        // at 44100 Hz give base + 1000000 us.
        return this.baseTimestampUs + sampleDurationUs;
    }

    private long getSampleDurationUs(Format format) {
        return (this.accumulatedFrames * 1000000) / ((long) format.sampleRate);
    }

    public void reset() {
        this.accumulatedFrames = 0;
        this.baseTimestampUs = 0;
        this.invalid = false;
    }
}

/*
 * Keeps, under one lock, a list of frame ranges with the playout time of each range's first frame,
 * and turns a frame number into a playout time at 48000 frames per second. addSegment appends a
 * write or widens the last range when it continues it in frames and time; getTimestampFor looks up
 * through findSegment, which also drops ranges ending at or before the queried frame.
 */
package com.baidu.media;

public final class SegmentTimeline {

    private static final long SAMPLE_RATE = 48000;
    /**
     * Allowed difference, in microseconds, between a new write's playout time and the time
     * predicted from the previous range.
     */
    private static final long ALLOW_GAP_US = 2_000;

    public final TapEventDeque<AudioWriteSpan> segments = new TapEventDeque<AudioWriteSpan>();

    public synchronized AudioWriteSpan findSegment(long frame) {
        AudioWriteSpan seg = null;
        for (AudioWriteSpan s : segments) {
            if (frame >= s.startFrame && frame < s.endFrame) {
                seg = s;
                break;
            }
        }

        // Pruning runs after the search and keeps at least one range, so a later query for an
        // earlier frame may find nothing.
        while (segments.size() > 1 &&
                segments.first().endFrame <= frame) {
            segments.removeFirst();
        }
        return seg;
    }

    public synchronized void clear() {
        segments.clear();
    }

    public synchronized String addSegment(
            long startFrame,
            long frames,
            long writePlayoutUs
    ) {
        if (frames <= 0 || writePlayoutUs < 0) return null;

        long endFrame = startFrame + frames;

        AudioWriteSpan last = segments.lastOrNull();
        Long expectedPlayoutUs = null;

        if (last != null) {
            long span = last.endFrame - last.startFrame;
            // Example: a last range from 0 to 480 starting at 1_000_000 us predicts 1_010_000 us,
            // so a write at frame 480 stamped 1_011_500 us is within 2_000 and merges.
            expectedPlayoutUs = last.startPlayoutUs + span * 1_000_000 / SAMPLE_RATE;
        }

        if (last != null &&
                last.endFrame == startFrame &&
                expectedPlayoutUs != null &&
                Math.abs(writePlayoutUs - expectedPlayoutUs) <= ALLOW_GAP_US) {

            segments.set(
                    Collections2.codeInput(segments),
                    new AudioWriteSpan(
                            last.startFrame,
                            endFrame,
                            last.startPlayoutUs
                    )
            );

        } else {
            segments.addLast(
                    new AudioWriteSpan(
                            startFrame,
                            endFrame,
                            writePlayoutUs
                    )
            );

            // History is capped at 256 ranges by dropping the oldest.
            while (segments.size() > 256) {
                segments.removeFirst();
            }
        }

        return null;
    }

    public synchronized AudioSampleAnchor getTimestampFor(long frame) {
        AudioWriteSpan seg = findSegment(frame);
        if (seg == null) return null;

        long offset = frame - seg.startFrame;
        long playoutUs = seg.startPlayoutUs + offset * 1_000_000 / SAMPLE_RATE;

        return new AudioSampleAnchor(
                playoutUs,
                frame,
                seg.startFrame,
                seg.endFrame,
                seg.startPlayoutUs
        );
    }
}

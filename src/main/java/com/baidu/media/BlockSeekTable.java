/*
 * Seek table for data stored as fixed-size blocks, where byte offsets and times both map linearly
 * to block indices. The constructor fixes the block count and duration. getSeekPoints turns a
 * target time into one or two block-aligned points that bracket it.
 */
package com.baidu.media;

public final class BlockSeekTable implements SeekTable {

    private final PackedFrame format;
    private final int framesPerSecond;
    private final long dataStartPosition;
    private final long segmentCount;
    private final long durationUs;
    /**
     * @param format The {@link PackedFrame} being parsed.
     * @param framesPerSecond The number of frames in each second.
     * @param dataStartPosition The byte position at which the data starts.
     * @param dataEndPosition The byte position at which the data ends (exclusive).
     */
    public BlockSeekTable(
        PackedFrame format, int framesPerSecond, long dataStartPosition, long dataEndPosition) {
      this.format = format;
      this.framesPerSecond = framesPerSecond;
      this.dataStartPosition = dataStartPosition;
      // Whole blocks of format.rotation bytes; integer division drops a trailing partial block.
      // For example, start 100, end 176500 and rotation 4 give 44100 blocks.
      segmentCount = (dataEndPosition - dataStartPosition) / format.rotation;
      // With framesPerSecond 1 and format.right 44100, those 44100 blocks last 1000000 us.
      durationUs = scaleToUs(segmentCount);
    }


    private long scaleToUs(long position) {
      /* (position * framesPerSecond) * 1000000 / format.right, in microseconds. */
      return BinarySearchUtil.scaleLong(position * framesPerSecond, 1000000L, format.right);
    }

    @Override
    public boolean isSeekable() {
      return true;
    }

    @Override
    public long getDurationUs() {
      return durationUs;
    }

    @Override
    public SeekTable.Points getSeekPoints(long firstRebootTimeUs) {
      // Finds the block at or before the target, clamped to 0..segmentCount-1. With the numbers
      // above, 500010 us gives 44100*500010/1000000 = 22050.
      long firstFrameIndex =
          BinarySearchUtil.clamp(
              (format.right * firstRebootTimeUs)
                  / (framesPerSecond * 1000000L),
              0L,
              segmentCount - 1L);
      long firstFramePosition = dataStartPosition + (format.rotation * firstFrameIndex);
      long firstFrameTimeUs = scaleToUs(firstFrameIndex);
      QuicVideoEvent firstSeekPoint = new QuicVideoEvent(firstFrameTimeUs, firstFramePosition);

      // One point suffices when the block starts at or after the target, or when no next block
      // exists. Otherwise block 22050 at 500000 us lies before 500010 us, so block 22051 is added
      // above it.
      if (firstFrameTimeUs >= firstRebootTimeUs || firstFrameIndex == segmentCount - 1L) {
        return new SeekTable.Points(firstSeekPoint);
      } else {
        long secondFrameIndex = firstFrameIndex + 1L;
        long secondFramePosition = dataStartPosition + (format.rotation * secondFrameIndex);
        long secondFrameTimeUs = scaleToUs(secondFrameIndex);
        QuicVideoEvent secondSeekPoint = new QuicVideoEvent(secondFrameTimeUs, secondFramePosition);
        return new SeekTable.Points(firstSeekPoint, secondSeekPoint);
      }
    }
}

/*
 * Seeks inside an MPEG transport stream by binary search over PCR timestamps. The constructor
 * hands BinarySearchSeeker the time range, the byte range and a TsTimestampSearcher. For each
 * probe, the searcher peeks a window of bytes at the current input position and walks whole
 * packets on one PID. It converts each PCR through the timestamp adjuster and classifies the
 * window relative to the target time.
 */
package com.baidu.media;

import java.io.IOException;

public final class TsSeeker extends BinarySearchSeeker {

  public TsSeeker(
      TimestampAdjuster pcrTimestampAdjuster,
      long streamDurationUs,
      long inputLength,
      int pcrPid,
      int timestampSearchBytes) {
    // Time bounds run from 0 to duration+1 and byte bounds from 0 to inputLength. 940 is exactly
    // five 188-byte packets.
    super(new UnseekableSeekMap(),
        new TsTimestampSearcher(
            pcrPid, pcrTimestampAdjuster, timestampSearchBytes),
        streamDurationUs,
        0L,
        streamDurationUs + 1L,
        0L,
        inputLength,
        188L,
        940);
  }

  public static final class TsTimestampSearcher implements SeekMap {

    private final int pid;
    private final TimestampAdjuster timestampAdjuster;
    /**
     * One buffer is reused across probes and emptied by onSeekFinished.
     */
    private final ByteBufferReader searchBuffer;
    private final int searchBytes;

    public TsTimestampSearcher(int pid, TimestampAdjuster timestampAdjuster, int searchBytes) {
      this.pid = pid;
      this.timestampAdjuster = timestampAdjuster;
      this.searchBytes = searchBytes;
      searchBuffer = new ByteBufferReader();
    }

    // -9223372036854775807L marks a time that is not set; 188 is the size of one TS packet.
    private SeekResult searchBufferForTimestamp(ByteBufferReader searchBuffer, long targetTimeUs,
        long searchEndPosition) {
      int limit = searchBuffer.limit();
      long lastPacketEnd = -1;
      long startPosition = -1;
      long startTimeUs = -9223372036854775807L;
      while (searchBuffer.remaining() >= 188) {
        byte[] array = searchBuffer.array();
        int startOfPacket = TsPacketParser.findSyncByte(array, searchBuffer.position(), limit);
        int endOfPacket = startOfPacket + 188;
        // If no sync byte leaves room for a whole packet before the limit, the partial tail is
        // left unscanned.
        if (endOfPacket > limit) {
          break;
        }
        // The unset marker comes back for packets with no usable PCR on this PID, and such packets
        // are skipped.
        long timeUs = TsPacketParser.readPcr(searchBuffer, startOfPacket, pid);
        if (timeUs != -9223372036854775807L) {
          long timestampTimeUs = timestampAdjuster.unwrap(timeUs);
          if (timestampTimeUs > targetTimeUs) {
            if (startTimeUs == -9223372036854775807L) {
              // The very first PCR in the window is already past the target, so its time is
              // reported with the window's start position.
              return SeekResult.foundTarget(timestampTimeUs, searchEndPosition);
            } else {
              // An earlier PCR lay before the target, so the search continues from that earlier
              // packet's absolute offset.
              return SeekResult.seekPosition(searchEndPosition + startPosition);
            }
          } else if (timestampTimeUs + 100000 > targetTimeUs) {
            return SeekResult.seekPosition(searchEndPosition + startOfPacket);
          }
          startPosition = startOfPacket;
          startTimeUs = timestampTimeUs;
        }
        // Advancing to this packet's end makes the next sync search begin after it.
        searchBuffer.skipBytes(endOfPacket - searchBuffer.position());
        lastPacketEnd = endOfPacket;
      }
      if (startTimeUs != -9223372036854775807L) {
        // Every PCR found was more than 100 ms early, so the last one is reported with the offset
        // just past the last scanned packet.
        return SeekResult.foundBefore(startTimeUs, searchEndPosition + lastPacketEnd);
      } else {
        return SeekResult.NO_TIMESTAMP;
      }
    }

    @Override
    public SeekResult findTargetTime(ExtractorInput input, long targetTimeUs) throws IOException {
      long currentInputPosition = input.getPosition();

      // The window is capped by the bytes left in the input; for example, searchBytes 112800 with
      // 50000 bytes remaining gives 50000.
      int bytesToSearch = (int) Math.min(searchBytes, input.getLength() - currentInputPosition);
      searchBuffer.reset(bytesToSearch);
      input.peekFully(searchBuffer.array(), 0, bytesToSearch);
      return searchBufferForTimestamp(searchBuffer, targetTimeUs, currentInputPosition);
    }

    @Override
    public void onSeekFinished() {
      // Swapping in the empty array releases the search window's memory between seeks.
      searchBuffer.reset(BinarySearchUtil.EMPTY_BYTE_ARRAY);
    }

  }

}

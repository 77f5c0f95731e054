/*
 * Tracks Opus packets queued to a decoder and maps the decoded output frames back to the packets
 * they came from. queueInput stores each packet with a media timestamp built from the running
 * frame count at 48 kHz, starting at one second, and charges the pre-skip budget to the earliest
 * packets. readOutput checks an output buffer's pts against the first unconsumed packet. It then
 * takes frames from the pending packets in FIFO order and emits one batch entry per packet it
 * touches. outputPosition carries the id of the most recently drained packet into each entry.
 */
package com.baidu.media;

import java.util.ArrayList;

public final class OpusOutputBuffer {
  private static final long MICROS_PER_SECOND = 1_000_000L;
  private static final int MAX_PENDING_INPUTS = 512;

  public final kotlin.collections.ArrayDeque<PendingInput> pendingInputs = new kotlin.collections.ArrayDeque<>();
  public int remainingPreSkip = 3_840;
  public long nextInputTimeUs = 1_000_000L;
  public long lastInputPosition;
  public long outputPosition;

  public final void queueInput(long packetId, long codecPtsUs, int totalFrames) {
    if (packetId <= lastInputPosition) {
      throw new IllegalStateException("opus-input-packet-order");
    }
    if (totalFrames <= 0) {
      throw new IllegalArgumentException("opus-input-empty-duration");
    }
    if (pendingInputs.size() >= MAX_PENDING_INPUTS) {
      throw new IllegalStateException("opus-input-pending-limit");
    }
    // Pre-skip is charged packet by packet: with 3840 left, a 960-frame packet records 960 skipped
    // and leaves 2880, so the fifth such packet records 0.
    int skipped = Math.min(remainingPreSkip, totalFrames);
    remainingPreSkip -= skipped;
    pendingInputs.addLast(
        new PendingInput(packetId, nextInputTimeUs, codecPtsUs, totalFrames, skipped)
    );
    // The long constant makes the product long, so large frame counts do not overflow int; 960
    // frames add 960*1000000/48000 = 20000 µs.
    nextInputTimeUs =
        nextInputTimeUs + (totalFrames * MICROS_PER_SECOND / 48000);
    lastInputPosition = packetId;
  }

  public final ArrayList<BatchEntry> readOutput(long ptsUs, int activeFrames) {
    if (activeFrames <= 0) {
      throw new IllegalArgumentException("Failed requirement.");
    }
    // First pending input that still has unconsumed frames.
    PendingInput source = null;
    for (PendingInput input : pendingInputs) {
      if (input.consumed < input.totalFrames) {
        source = input;
        break;
      }
    }
    if (source == null) {
      throw new IllegalStateException("opus-output-without-pending-input");
    }
    long expectedPts = source.codecPtsUs +
        (source.consumed * MICROS_PER_SECOND / 48000);
    // The pts is accepted if it equals the packet's codec pts or lies within 1 µs of that pts plus
    // the consumed duration, which absorbs the truncation of the integer division.
    if (ptsUs != source.codecPtsUs && Math.abs(ptsUs - expectedPts) > 1L) {
      throw new IllegalStateException(
          "opus-output-identity-mismatch expected=" + expectedPts + " actual=" + ptsUs +
              " packet=" + source.packetId
      );
    }
    // Availability is summed over every pending packet, so one request may span several packets.
    long available = 0L;
    for (PendingInput input : pendingInputs) {
      available += input.totalFrames - input.consumed;
    }
    if (activeFrames > available) {
      throw new IllegalStateException("opus-output-exceeds-accepted-samples");
    }
    ArrayList<BatchEntry> batch = new ArrayList<>();
    int remaining = activeFrames;
    while (remaining > 0) {
      PendingInput current = pendingInputs.first();
      if (current.consumed == current.totalFrames) {
        // Carry exact causal provenance from empty inputs to the next emitted output.
        outputPosition = current.packetId;
        pendingInputs.removeFirst();
        continue;
      }
      // Takes the smaller of what is still requested and what the packet has left: for 1500
      // requested and 960 left, 960 is taken here and 540 from the next packet.
      int triggeringFrame =
          (int) Math.min(
              (long) remaining,
              current.totalFrames - current.consumed
          );
      // A negative media pts gives -1 for the entry instead of an offset timestamp.
      long entryPts =
          current.mediaPtsUs < 0L
              ? -1L
              : current.mediaPtsUs +
              (current.consumed * MICROS_PER_SECOND / 48000);
      current.consumed += triggeringFrame;
      remaining -= triggeringFrame;
      // outputPosition is updated before the entry is built, so an entry that finishes a packet
      // carries that packet's id, while a partial entry carries the previously drained id.
      if (current.consumed == current.totalFrames) {
        outputPosition = current.packetId;
        pendingInputs.removeFirst();
      }
      batch.add(new BatchEntry(
          current.packetId,
          entryPts,
          triggeringFrame,
          outputPosition
      ));
    }
    return batch;
  }
}

/*
 * Counts how many consecutive frame pairs, from the start of a sequence, pass ordering and timing
 * checks against a playout snapshot. The result is zero unless the snapshot first passes every
 * gate. Counting stops at the first pair that fails, so the result is the length of an unbroken
 * run.
 */
package com.baidu.media;

import java.util.Iterator;

public final class FrameSequenceValidator {
  /**
   * Compared for equality with the snapshot's clock identity; a mismatch makes the count zero.
   */
  public ClockSnapshot expectedKey;

  public final int countValidFrames(
      Iterable<DecodedVideoFrame> frames,
      PlayoutSnapshot playout,
      long frameNs,
      long timestampUs,
      boolean inLiveMode) {
    int count = 0;

    Checks.checkParameterNotNull(frames, "frames");
    // Host time must lie in [0, frameNs] and within 100 ms (100_000_000 ns) of frameNs; audio time
    // must then also be no later than host time.
    if (!inLiveMode || timestampUs != 0 || playout == null || !playout.playbackRunning
        || !playout.timestampsValid
        || !Checks.areEqual(playout.clockIdentity, expectedKey)
        || playout.monotonicVideoSampleUs < 0
        || playout.meanAudioSampleMonotonicUs == null
        || playout.meanAudioSampleMonotonicUs < 0
        || playout.hostSteadyNs < 0
        || playout.hostSteadyNs > frameNs
        || frameNs - playout.hostSteadyNs > 100_000_000) {
      return count;
    }
    if (playout.audioTimeSteadyNs < 0
        || playout.audioTimeSteadyNs > playout.hostSteadyNs
        || frameNs - playout.audioTimeSteadyNs > 100_000_000) {
      return count;
    }

    long playbackUs = Math.min(playout.monotonicVideoSampleUs,
        playout.meanAudioSampleMonotonicUs.longValue());

    Iterator<DecodedVideoFrame> iter = frames.iterator();
    if (!iter.hasNext()) {
      return count;
    }
    DecodedVideoFrame prev = iter.next();

    // Each pair counts when prev is a non-keyframe with non-negative fields, both frames share
    // lastRenderedPresentationTimeUs, pts strictly rises and next.ptsMs is below playbackUs; for
    // example, pts 10, 20, 30 with playbackUs 25 yields 1.
    while (iter.hasNext()) {
      DecodedVideoFrame next = iter.next();
      if (prev.isKeyframe) {
        return count;
      }
      if (prev.ptsMs < 0) {
        return count;
      }
      if (prev.lastRenderedPresentationTimeUs < 0) {
        return count;
      }
      if (next.lastRenderedPresentationTimeUs != prev.lastRenderedPresentationTimeUs) {
        return count;
      }
      if (next.ptsMs <= prev.ptsMs) {
        return count;
      }
      if (playbackUs <= next.ptsMs) {
        return count;
      }

      count++;
      prev = next;
    }

    return count;
  }
}

package com.baidu.media;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Per-fragment sample tables, reused across fragments. Arrays only grow and are never shrunk.
 */
public final class TrackFragmentState {

  public long dataPosition;
  public long dataEnd;
  public long timeOffset;
  /** Cleared by {@link #reset()}. */
  public long offset;
  public TrackRun currentTrackRun;
  public int sampleCount;
  public long[] sampleOffsets = new long[0];
  public int[] sampleSizes = new int[0];
  public int[] sampleDurations = new int[0];
  public int[] sampleCompositionOffsets = new int[0];
  public long[] sampleTimes = new long[0];
  public boolean[] sampleHasAux = new boolean[0];
  public boolean[] sampleKeyframes = new boolean[0];

  public @Nullable Period encryptionBox;
  public int capacity;
  public boolean isEncrypted;
  public boolean keyframesEnabled;
  /** Whether {@link #scratch} still has to be filled. */
  public boolean dirty;
  public final ByteBufferReader scratch;

  public TrackFragmentState() {
    scratch = new ByteBufferReader();
  }

  /** Clears the counters, flags and encryption box so that this instance can be reused. */
  public void reset() {
    // Arrays and capacity are kept so the next fragment can reuse them.
    encryptionBox = null;
    sampleCount = 0;
    offset = 0;
    isEncrypted = false;
    keyframesEnabled = false;
    dirty = false;
  }

  /**
   * Sets the counts to {@code i} and {@code i2} and grows the arrays when they are smaller than
   * these counts.
   */
  public void ensureCapacity(int i, int i2) {
    sampleCount = i;
    capacity = i2;

    // sampleOffsets and sampleSizes are replaced together, so checking one length covers both.
    // Growth discards the old contents.
    if (sampleSizes.length < i) {
      sampleOffsets = new long[i];
      sampleSizes = new int[i];
    }
    if (sampleDurations.length < i2) {
      // Allocate 25% more than requested to reduce later reallocations.
      int length = i2 * 125 / 100;

      sampleDurations = new int[length];
      sampleCompositionOffsets = new int[length];
      sampleTimes = new long[length];
      sampleHasAux = new boolean[length];
      sampleKeyframes = new boolean[length];
    }
  }

  /**
   * Resizes the scratch buffer to {@code size} and marks it as needing to be filled.
   *
   * @param size The size of the data to read into the scratch buffer.
   */
  public void enableKeyframes(int size) {
    scratch.reset(size);
    keyframesEnabled = true;
    dirty = true;
  }

  public void readFullyInto(SampleInput input) throws IOException {
    // Reads exactly scratch.limit() bytes and rewinds so parsing starts at byte 0.
    input.readFully(scratch.getData(), 0, scratch.limit());
    scratch.setPosition(0);
    dirty = false;
  }

  public void readInto(ByteBufferReader reader) {
    reader.readBytes(scratch.getData(), 0, scratch.limit());
    scratch.setPosition(0);
    dirty = false;
  }

  /** Returns the end time of the {@code sampleIndex}th sample. */
  public long getSampleEnd(int sampleIndex) {
    // Example: a time of 1000 with a composition offset of 40 gives 1040.
    return sampleTimes[sampleIndex] + sampleCompositionOffsets[sampleIndex];
  }

  /** Returns whether the {@code sampleIndex}th sample is flagged while keyframes are enabled. */
  public boolean isKeyframe(int sampleIndex) {
    // Per-sample flags are ignored until enableKeyframes has been called.
    return keyframesEnabled && sampleKeyframes[sampleIndex];
  }
}

/*
 * Immutable description of one media track: identifiers, start, end and duration in microseconds,
 * format, maximum input size and flags, plus optional per-sample offset and time arrays and
 * optional encryption boxes.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;

public final class MediaTrack
{
  public final int id;
  public final int groupIndex;
  public final long endTimeUs;
  public final long startTimeUs;
  public final long durationUs;
  public final Format format;
  public final int maxInputSize;
  @Nullable
  private final TrackEncryptionBox[] periods;
  public final int flags;
  /**
   * Either sample array may be null.
   */
  @Nullable
  public final long[] sampleOffsets;
  @Nullable
  public final long[] sampleTimes;
  
  public MediaTrack(int paramInt1, int paramInt2, long paramLong1, long paramLong2, long paramLong3, Format paramFormat, int paramInt3, @Nullable TrackEncryptionBox[] paramArrayOfPeriod, int paramInt4, @Nullable long[] paramArrayOfLong1, @Nullable long[] paramArrayOfLong2)
  {
    this.id = paramInt1;
    this.groupIndex = paramInt2;
    this.startTimeUs = paramLong1;
    this.endTimeUs = paramLong2;
    this.durationUs = paramLong3;
    this.format = paramFormat;
    this.maxInputSize = paramInt3;
    this.periods = paramArrayOfPeriod;
    this.flags = paramInt4;
    this.sampleOffsets = paramArrayOfLong1;
    this.sampleTimes = paramArrayOfLong2;
  }
  
  /**
   * Returns null when the array is absent; otherwise the index must be in range, or array access
   * throws ArrayIndexOutOfBoundsException.
   */
  @Nullable
  public TrackEncryptionBox getPeriod(int paramInt)
  {
    if (this.periods == null) {
      return null;
    }
    return this.periods[paramInt];
  }
}

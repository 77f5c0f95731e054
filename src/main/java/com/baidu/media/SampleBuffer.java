/*
 * Consumes sample data without keeping it: byte-array input is skipped in place, while stream
 * input is read into one reusable scratch buffer whose contents are never looked at. Calls that
 * carry format or sample metadata do nothing.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

import java.io.EOFException;
import java.io.IOException;

/**
 * Track output that reads sample data and discards it.
 */
public final class SampleBuffer implements TrackOutput2 {

  /**
   * Overwritten by every read; its length caps how many bytes one read call consumes.
   */
  private final byte[] buffer;

  public SampleBuffer() {
    buffer = new byte[4096];
  }

  @Override
  public void setFormat(Format format) {
    // Do nothing.
  }

  @Override
  public void appendSampleBytes(ParsableByteArray2 input, int size, int allowEndOfInput) {
    input.skipBytes(size);
  }

  @Override
  public void appendSampleData(ParsableByteArray2 input, int size) {
    // The extra argument is 0, and appendSampleBytes ignores it anyway.
    appendSampleBytes(input, size, 0);
  }

  @Override
  public int readSample(ByteReader2 input, int size, boolean allowEndOfInput) throws IOException {
    // allowPartialRead is passed as 0 and is never read by readSampleAt.
    return readSampleAt(input, size, allowEndOfInput, 0);
  }

  @Override
  public int readSampleAt(ByteReader2 input, int size, boolean allowEndOfInput,
      int allowPartialRead) throws IOException {
    // Reads at most 4096 bytes even when size is larger, so callers must loop on the returned
    // count; e.g. size 10000 consumes and returns 4096.
    int bytesRead = input.read(buffer, 0, Math.min(buffer.length, size));
    // End of input is returned only when allowed; otherwise it is raised as an EOFException.
    if (bytesRead == C.RESULT_END_OF_INPUT) {
      if (allowEndOfInput) {
        return C.RESULT_END_OF_INPUT;
      }
      throw new EOFException();
    }
    return bytesRead;
  }

  @Override
  public void commitSample(long timeUs, int flags, int size, int offset,
      @Nullable TrackOutput2.CryptoData cryptoData) {
    // Sample metadata is ignored.
  }
}

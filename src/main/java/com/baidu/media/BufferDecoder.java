package com.baidu.media;

import androidx.annotation.Nullable;

/**
 * A decoder that takes input buffers and hands out output buffers.
 *
 * @param <I> The type of input buffer passed to the decoder.
 * @param <O> The type of output buffer returned by the decoder.
 * @param <E> The type of exception thrown on failure.
 */
public interface BufferDecoder<I, O, E extends DecodeException> {

  void flush();

  void release();

  /**
   * May return null, so callers must check before filling or queuing.
   */
  @Nullable
  I dequeueInputBuffer() throws E;

  void queueInputBuffer(I inputBuffer) throws E;

  @Nullable
  O dequeueOutputBuffer() throws E;
}

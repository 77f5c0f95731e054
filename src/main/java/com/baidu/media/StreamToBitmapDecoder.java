/*
 * Decodes a bitmap from a stream. The source is wrapped in a pooled buffered stream, then an
 * error-capturing stream, then a mark-limited stream, and decoding is delegated to the sampler.
 * The callback fixes the buffered stream's mark limit when decoding starts. On completion it
 * rethrows any IOException the capturing stream swallowed, first returning the decoded bitmap to
 * the store. handles defers to the sampler's input check.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class StreamToBitmapDecoder implements ValueDecoder<InputStream, Bitmap> {
  private final BitmapSampler bitmapPool;
  private final ObjectCache arrayPool;

  public StreamToBitmapDecoder(BitmapSampler bitmapPool, ObjectCache arrayPool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = arrayPool;
  }

  @Override
  public Resource2<Bitmap> decode(@NonNull InputStream source, int width, int height,
                                  @NonNull DecodeOptions options) throws IOException {
    PooledBufferedInputStream bufferedStream;
    boolean ownsBufferedStream;
    // A source that is already pooled is used as is and left for its owner to release. Any other
    // source gets a new wrapper over the array pool, which this method owns and releases.
    if (source instanceof PooledBufferedInputStream) {
      bufferedStream = (PooledBufferedInputStream) source;
      ownsBufferedStream = false;
    } else {
      bufferedStream = new PooledBufferedInputStream(source, arrayPool);
      ownsBufferedStream = true;
    }

    // This obtained instance is released in the finally block, even when decoding throws.
    ErrorCapturingInputStream exceptionStream = ErrorCapturingInputStream.obtain(bufferedStream);
    MarkLimitedInputStream invalidatingStream = new MarkLimitedInputStream(exceptionStream);
    // The callback holds the buffered and error-capturing streams, not the mark-limited wrapper
    // that the sampler reads.
    DecodeCallback callbacks = new DecodeCallback(bufferedStream, exceptionStream);
    try {
      return bitmapPool.decode(invalidatingStream, width, height, options, callbacks);
    } finally {
      // The capturing stream is released first, then the buffered stream, and the buffered stream
      // only if it was created here.
      exceptionStream.release();
      if (ownsBufferedStream) {
        bufferedStream.release();
      }

    }
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull DecodeOptions options) {
    return bitmapPool.verifyInput(source);
  }

  public static class DecodeCallback implements BitmapSampler.DecodeListener {

    private final PooledBufferedInputStream stream;
    private final ErrorCapturingInputStream exceptionCatcher;

    DecodeCallback(PooledBufferedInputStream stream, ErrorCapturingInputStream exceptionCatcher) {
      this.stream = stream;
      this.exceptionCatcher = exceptionCatcher;
    }

    @Override
    public void onDecodeStarted() {
      stream.fixMarkLimit();
    }

    // Rethrows any exception captured while reading, returning the decoded bitmap to the store first.
    @Override
    public void onDecodeComplete(BitmapStore bitmapPool, Bitmap downsampled) throws IOException {
      IOException e = exceptionCatcher.getException();
      if (e != null) {
        if (downsampled != null) {
          bitmapPool.put(downsampled);
        }

        throw e;
      }
    }
  }
}

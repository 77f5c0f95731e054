/*
 * Adapts ByteBuffer sources to a BitmapDownsampler, which does both the type check and the decode.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements ValueDecoder<ByteBuffer, Bitmap> {
  private final BitmapDownsampler downsampler;

  public ByteBufferBitmapDecoder(BitmapDownsampler downsampler) {
    this.downsampler = downsampler;
  }

  @Override
  public Resource2<Bitmap> decode(@NonNull ByteBuffer source, int width, int height,
      @NonNull RequestOptions options) throws IOException {
    // The buffer is wrapped as an InputStream so the stream-based downsampler can read it; width,
    // height and options pass through unchanged.
    InputStream is = ByteBufferStreams.toStream(source);
    return downsampler.decode(is, width, height, options);
  }

  @Override
  public boolean handles(@NonNull ByteBuffer source, @NonNull RequestOptions options) {
    return downsampler.handles(source);
  }
}

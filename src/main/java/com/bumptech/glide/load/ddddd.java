/*
 * Runs an ordered list of ImageHeaderParser instances over image data and returns the first
 * definite answer: an orientation from a stream, or an image type from a ByteBuffer or stream.
 * Stream variants mark the input once and reset after each parser so each parser starts at the
 * same point. Null input or an empty list yields -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.BufferedStreamWrapper;
import com.baidu.media.ObjectCache;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ddddd {

  public static int ddddd(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable InputStream is,
      @NonNull ObjectCache byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }
    // Wraps streams lacking mark support in a BufferedStreamWrapper backed by the pool, since the
    // per-parser reset below depends on mark.
    if (!is.markSupported()) {
      is = new BufferedStreamWrapper(is, byteArrayPool);
    }
    // 5 MB read limit while the parsers inspect the header
    is.mark(5242880);
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int result;
      try {
        result = parser.getOrientation(is, byteArrayPool);
      } finally {
        // Reset in finally keeps the stream rewound even when a parser throws; the exception still
        // propagates to the caller.
        is.reset();
      }
      // -1 means this parser could not tell, so the next one is tried.
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  @NonNull
  public static ImageHeaderParser.ImageType gtk(
      @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer)
      throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);

      ImageHeaderParser.ImageType type = parser.getType(byteBuffer);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  @NonNull
  public static ImageHeaderParser.ImageType j7i9(@NonNull List<ImageHeaderParser> parsers,
      @Nullable InputStream is, @NonNull ObjectCache byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    // Same mark-and-reset scheme as the orientation lookup, with UNKNOWN as the no-answer value.
    if (!is.markSupported()) {
      is = new BufferedStreamWrapper(is, byteArrayPool);
    }
    // 5 MB read limit while the parsers inspect the header
    is.mark(5242880);
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type;
      try {
        type = parser.getType(is);
      } finally {
        is.reset();
      }
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}

/*
 * Static hooks that native code calls for a VideoDecoder. As written, the handle is always 0,
 * every decoder reports as usable, and the frame and size callbacks do nothing.
 */
package com.baidu.media;

import org.webrtc.CalledByNative;
import org.webrtc.VideoDecoder;

import java.nio.ByteBuffer;

public final class VideoDecoderNative {
  @CalledByNative
  public static long getNativeHandle(VideoDecoder decoder) {
    return 0L;
  }

  public static boolean isUsable(VideoDecoder decoder) {
    return true;
  }

  @CalledByNative
  public static void decodeFrame(VideoDecoder decoder, ByteBuffer buffer, long renderTimeMs) {}

  @CalledByNative
  public static void onFrameSizeChanged(VideoDecoder decoder, int width, int height) {}
}

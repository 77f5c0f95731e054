/*
 * Static helpers that native WebRTC code calls: one supplies no encoder selector, the other
 * returns the factory's codecs.
 */
package com.baidu.media;

import org.webrtc.CalledByNative;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoderFactory;

public final class WebRtcEncoderFactoryUtils {
  @CalledByNative
  public static VideoEncoderFactory.VideoEncoderSelector createEncoderSelector(VideoEncoderFactory factory) {
    // Always returns null, whatever the factory.
    return null;
  }

  @CalledByNative
  public static VideoCodecInfo[] getSupportedCodecs(VideoEncoderFactory factory) {
    return factory.getSupportedCodecs();
  }
}

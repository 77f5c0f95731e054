/*
 * Static methods marked @CalledByNative, so native WebRTC code calls them. Each one returns a
 * fixed answer whatever the encoder: no bitrate limits, not supported, hardware, and zero
 * capability flags.
 */
package com.baidu.media;

import org.webrtc.CalledByNative;
import org.webrtc.VideoEncoder;

public final class VideoEncoderHelper {

    @CalledByNative
    public static VideoEncoder.ResolutionBitrateLimits[] getResolutionBitrateLimits(VideoEncoder videoEncoder) {
        return new VideoEncoder.ResolutionBitrateLimits[0];
    }

    @CalledByNative
    public static boolean isEncoderSupported(VideoEncoder videoEncoder) {
        return false;
    }


    @CalledByNative
    public static boolean isHardwareEncoder(VideoEncoder videoEncoder) {
        return true;
    }

    @CalledByNative
    public static long getCapabilityFlags(VideoEncoder videoEncoder) {
        return 0L;
    }
}

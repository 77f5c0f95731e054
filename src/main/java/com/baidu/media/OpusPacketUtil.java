/*
 * Computes how many audio samples an Opus packet holds from its first byte and, when needed, its
 * second byte, rejecting empty, truncated or over-long packets with IllegalArgumentException.
 */
package com.baidu.media;

public abstract class OpusPacketUtil {
    public static final int getSampleCount(byte[] packet) {
        int frameCount;
        int frameSize;
        if (packet.length == 0) {
            throw new IllegalArgumentException("empty-opus-packet");
        }
        int toc = packet[0] & 255;
        // The top five bits pick the per-frame sample count; the variable is reused below for the
        // low two bits.
        int samplesPerFrame = toc >>> 3;
        if (samplesPerFrame >= 16) {
            frameSize = 120 << (samplesPerFrame & 3);
        } else if (samplesPerFrame >= 12) {
            frameSize = 480 << (samplesPerFrame & 1);
        } else {
            int mode = samplesPerFrame & 3;
            // Example: first byte 0x08 gives 1 here, so 480 << 1 = 960 samples per frame.
            frameSize = mode == 3 ? 2880 : (480 << (samplesPerFrame & 3));
        }
        samplesPerFrame = toc & 3;
        if (samplesPerFrame != 0) {
            if (samplesPerFrame != 1 && samplesPerFrame != 2) {
                if (packet.length < 2) {
                    throw new IllegalArgumentException("truncated-opus-frame-count");
                }
                // The low six bits of the second byte give the frame count; a count of zero is
                // rejected below.
                frameCount = packet[1] & 63;
            } else {
                frameCount = 2;
            }
        } else {
            frameCount = 1;
        }
        int totalSamples = frameSize * frameCount;
        // Example: 2880 samples times 2 frames is 5760 and passes, while 3 frames would exceed the
        // cap.
        if (frameCount > 0 && totalSamples <= 5760) {
            return totalSamples;
        }
        throw new IllegalArgumentException("invalid-opus-duration");
    }
}

/*
 * Derives a bitrate from successive cumulative byte counts, sampled in whole seconds, and formats
 * it as text.
 */
package com.dradenor.streamplayer;

public class MicBitrateTracker {

    private double       bitrate;        // bits/second
    private long         _prevTime;      // seconds
    private int          _prevByteCount; // bytes

    /**
     * Thresholds are strict, so exactly 1000 prints as 1000.0bps.
     */
    public static String bitrateStringForBitrate(double bitrate) {
        if (bitrate > 1000*1000){
            return String.format("%.1fMbps", bitrate * 1e-6);
        } else if (bitrate > 1000) {
            return String.format("%.1fKbps", bitrate * 1e-3);
        } else {
            return String.format("%.1fbps", bitrate);
        }

    }

    public String bitrateString() {
        return bitrateStringForBitrate(bitrate);
    }

    /**
     * Updates only after a prior sample when the count grew and time advanced: 1000 then 6000
     * bytes, 2 s apart, give 20000 bps.
     */
    public void updateBitrateWithCurrentByteCount(int byteCount) {
        long now = System.currentTimeMillis()/1000;
        if ((_prevTime > 0) && (byteCount > _prevByteCount) && (now > _prevTime)) {
            double bit_per_sec = ((byteCount - _prevByteCount) * 8) / (now - _prevTime);
            bitrate = (bit_per_sec);
        }
        _prevByteCount = byteCount;
        _prevTime = now;
    }
}

// Stand-in for the legacy WebRTC voice-engine audio utilities (org.webrtc.voiceengine is not in the served WebRTC SDK).
package org.webrtc.voiceengine;

import android.os.Build;

/**
 * Audio helpers of the legacy voice engine: the default sample rate used when the device reports
 * none (16000 Hz unless overridden), and the platform level check.
 */
public final class WebRtcAudioUtils {

    private static final int DEFAULT_SAMPLE_RATE_HZ = 16000;

    private static volatile int defaultSampleRateHz = DEFAULT_SAMPLE_RATE_HZ;

    private WebRtcAudioUtils() {
    }

    /** Overrides the default sample rate, e.g. with the rate the stream player is configured for. */
    public static synchronized void setDefaultSampleRateHz(int sampleRateHz) {
        defaultSampleRateHz = sampleRateHz;
    }

    public static synchronized int getDefaultSampleRateHz() {
        return defaultSampleRateHz;
    }

    public static boolean runningOnJellyBeanMR1OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}

package com.dradenor.zms.voiceengine;

import android.os.Build;

/**
 * Small helpers of the engine's audio classes: platform-level checks and the calling thread's
 * description for log lines.
 */
public final class WebRtcAudioUtils {

    private WebRtcAudioUtils() {
    }

    /** True from Android 5.0 (API 21), where AudioTrack gains the non-blocking ByteBuffer write. */
    public static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Name and id of the calling thread, e.g. "@[name=AudioTrackThread, id=42]". */
    public static String getThreadInfo() {
        Thread thread = Thread.currentThread();
        return "@[name=" + thread.getName() + ", id=" + thread.getId() + "]";
    }
}

package com.baidu.media;

import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

/**
 * Logs the signal-channel flags a mixed live room decided on when it was set up, and that the room
 * entered the fast channel through the Rust interface.
 */
public final class SignalFlagReporter {
    private static final String TAG = "SignalFlagReporter";

    private SignalFlagReporter() {
    }

    public static void reportFlags(long courseId, long lessonId, boolean useFastRoomChannel, boolean isRustNewFeature) {
        RecoverLog.d(TAG, "courseId=" + courseId + " lessonId=" + lessonId
                + " fastChannel=" + useFastRoomChannel + " rustInterface=" + isRustNewFeature);
    }

    public static void reportFastChannelEntered(long courseId, long lessonId) {
        RecoverLog.d(TAG, "fast channel entered, courseId=" + courseId + " lessonId=" + lessonId);
    }
}

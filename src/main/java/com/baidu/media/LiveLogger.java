package com.baidu.media;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Log of the live room: plain log lines ("LiveLogger" tag) and the report points of the in-class
 * exercises (show, submit, close, interaction), each keyed by the exercise's source type and id and
 * tagged with the current lesson and page state.
 */
public final class LiveLogger {
    private static final String TAG = "LiveLogger";

    /** State of the current lesson page (0 when no lesson page is open). */
    public static volatile int pageState;
    /** Id of the current lesson (0 when none). */
    public static volatile long lessonId;

    /** Signal numbers whose late receipts are recorded by {@link #reportDelayReceived}. */
    private static final Set<Integer> IGNORED_CODES = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    private LiveLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    // ------------------------------------------------------------------ report points

    private static void report(String point, int sourceType, long sourceId, String detail) {
        StringBuilder sb = new StringBuilder(point)
                .append(" lesson=").append(lessonId)
                .append(" page=").append(pageState)
                .append(" type=").append(sourceType)
                .append(" id=").append(sourceId);
        if (detail != null) {
            sb.append(' ').append(detail);
        }
        Log.i(TAG, sb.toString());
    }

    /** An exercise was shown. */
    public static void reportShowSimple(int sourceType, long sourceId) {
        report("show", sourceType, sourceId, null);
    }

    /** An exercise was shown, with a note and the way it was opened. */
    public static void reportShow(int sourceType, long sourceId, String content, int from) {
        report("show", sourceType, sourceId, "from=" + from + " content=" + content);
    }

    /** An exercise failed to show. */
    public static void reportShowFailedSimple(int sourceType, long sourceId, String content) {
        report("show_failed", sourceType, sourceId, "content=" + content);
    }

    /** An exercise failed to show, with the way it was opened. */
    public static void reportShowFailed(int sourceType, long sourceId, String content, int from) {
        report("show_failed", sourceType, sourceId, "from=" + from + " content=" + content);
    }

    /** An answer was submitted. */
    public static void reportSubmit(int sourceType, long sourceId) {
        report("submit", sourceType, sourceId, null);
    }

    /** The submitted answer was accepted. */
    public static void reportSubmitSuccess(int sourceType, long sourceId) {
        report("submit_success", sourceType, sourceId, null);
    }

    /** The submit failed. */
    public static void reportSubmitFailed(int sourceType, long sourceId, String content) {
        report("submit_failed", sourceType, sourceId, "content=" + content);
    }

    /** The exercise was closed; {@code closeType} is zero-based. */
    public static void reportClose(int sourceType, long sourceId, int closeType, String content) {
        report("close", sourceType, sourceId, "closeType=" + closeType + " content=" + content);
    }

    /** The exercise was closed, with the status it was in. */
    public static void reportCloseWithStatus(int sourceType, long sourceId, int closeType, String content, int status) {
        report("close", sourceType, sourceId, "closeType=" + closeType + " status=" + status + " content=" + content);
    }

    /** A step of an exercise. */
    public static void reportInteraction(int sourceType, long sourceId, String content) {
        report("interaction", sourceType, sourceId, "content=" + content);
    }

    /** A step of an exercise with a flag (true marks a failure worth flagging). */
    public static void reportInteractionWithFlag(int sourceType, long sourceId, String content, boolean flag) {
        report("interaction", sourceType, sourceId, "flag=" + flag + " content=" + content);
    }

    // ------------------------------------------------------------------ signals

    /** True when receipts of this signal number are recorded as delayed. */
    public static boolean isIgnoredCode(int sigNo) {
        return IGNORED_CODES.contains(sigNo);
    }

    /** Records a late receipt of a signal. */
    public static void reportDelayReceived(int sigNo, long msgId) {
        Log.w(TAG, "delay_received lesson=" + lessonId + " sigNo=" + sigNo + " msgId=" + msgId);
    }
}

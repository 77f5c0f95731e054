package com.baidu.media;

/**
 * Interaction log of the hands-up / mic-link exercise: counts a hands-up and records each step with a
 * readable note, through the live logger, keyed by the exercise's source type and id. The lesson's info
 * (mic config or lesson params) identifies the exercise context but is not part of the record.
 */
public final class ExerciseLog {

    private ExerciseLog() {
    }

    /** Counts one use of the exercise. */
    public static void sendLiveCount(Object lessonInfo, int sourceType, long sourceId) {
        LiveLogger.reportSubmit(sourceType, sourceId);
    }

    /** Records a step of the exercise. */
    public static void sendLiveTag(Object lessonInfo, int sourceType, long sourceId, String content) {
        LiveLogger.reportInteraction(sourceType, sourceId, content);
    }

    /** Records a step with a flag (true for a failure worth flagging). */
    public static void sendLiveFlag(Object lessonInfo, int sourceType, long sourceId, String content, boolean flag) {
        LiveLogger.reportInteractionWithFlag(sourceType, sourceId, content, flag);
    }

    /** Records that the exercise was shown. */
    public static void sendLiveTick(Object lessonInfo, int sourceType, long sourceId) {
        LiveLogger.reportShowSimple(sourceType, sourceId);
    }

    /** Records that the exercise was closed, with how it was closed and a note. */
    public static void sendLiveStatWithOffset(Object lessonInfo, int sourceType, long sourceId, int closeType, String content) {
        LiveLogger.reportClose(sourceType, sourceId, closeType, content);
    }

    /** Records that the exercise failed to show, with the reason. */
    public static void sendLiveStat(Object lessonInfo, int sourceType, long sourceId, String content) {
        LiveLogger.reportShowFailedSimple(sourceType, sourceId, content);
    }

    /** Records that the submitted answer was accepted. */
    public static void sendLiveAck(Object lessonInfo, int sourceType, long sourceId) {
        LiveLogger.reportSubmitSuccess(sourceType, sourceId);
    }

    /** Records that the submit failed, with the reason. */
    public static void sendLiveNote(Object lessonInfo, int sourceType, long sourceId, String content) {
        LiveLogger.reportSubmitFailed(sourceType, sourceId, content);
    }
}

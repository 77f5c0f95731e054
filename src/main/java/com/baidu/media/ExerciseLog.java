package com.baidu.media;

/**
 * Interaction log of the hands-up / mic-link exercise: counts a hands-up and records each step with a
 * readable note, through the live logger, keyed by the exercise's source type and id. The lesson's mic
 * config identifies the exercise context but is not part of the record.
 */
public final class ExerciseLog {

    private ExerciseLog() {
    }

    /** Counts one use of the exercise. */
    public static void sendLiveCount(MicConfig lessonInfo, int sourceType, long sourceId) {
        LiveLogger.reportSubmit(sourceType, sourceId);
    }

    /** Records a step of the exercise. */
    public static void sendLiveTag(MicConfig lessonInfo, int sourceType, long sourceId, String content) {
        LiveLogger.reportInteraction(sourceType, sourceId, content);
    }

    /** Records a step with a flag (true for a failure worth flagging). */
    public static void sendLiveFlag(MicConfig lessonInfo, int sourceType, long sourceId, String content, boolean flag) {
        LiveLogger.reportInteractionWithFlag(sourceType, sourceId, content, flag);
    }
}

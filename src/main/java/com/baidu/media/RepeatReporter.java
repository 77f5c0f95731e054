package com.baidu.media;

import com.baidu.homework.common.statistics.StatisticsBase;

/**
 * Stat events of the repeat-after-me question: the student stopped recording by hand, the answer was
 * submitted without an evaluation, or a failed answer was retried. Each carries the lesson and the
 * exercise. The tree holds no ids for these events, so each id is its constant's own name.
 */
public class RepeatReporter {
    public static final String REPEAT_STOP = "REPEAT_STOP";
    public static final String REPEAT_SUBMIT = "REPEAT_SUBMIT";
    public static final String REPEAT_RETRY = "REPEAT_RETRY";

    public static void reportStop(PageContext context) {
        report(REPEAT_STOP, context);
    }

    public static void reportSubmit(PageContext context) {
        report(REPEAT_SUBMIT, context);
    }

    public static void reportRetry(PageContext context) {
        report(REPEAT_RETRY, context);
    }

    private static void report(String event, PageContext context) {
        String tid = context.getVoiceTestBean() == null ? "" : "" + context.getVoiceTestBean().getExerciseId();
        StatisticsBase.onNlogStatEvent(event, "lesson_id", "" + context.mLessonId, "tid", tid);
    }
}

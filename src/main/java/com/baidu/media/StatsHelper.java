package com.baidu.media;

import com.baidu.homework.common.statistics.StatisticsBase;

/**
 * The stat of a failed mic connection in the live room (MicPlayerListener.onMicFailed), with the same keys as the
 * successful one ("LIVE_CLASSROOM_VIOCE_SUCCESS_CLICKED"). The tree holds no event id for the failure: the id is the
 * constant's own name (GUIDE.md: a value the tree doesn't hold).
 */
public final class StatsHelper {
    static final String LIVE_CLASSROOM_VOICE_FAILED = "LIVE_CLASSROOM_VOICE_FAILED";

    private StatsHelper() {
    }

    public static void logStat(String uid, String courseId, String lessonId) {
        StatisticsBase.onNlogStatEvent(LIVE_CLASSROOM_VOICE_FAILED, "course_id", courseId, "lesson_id", lessonId, "uid", uid);
    }
}

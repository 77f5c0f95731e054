/*
 * Extends LiveLessonParams with a course id per instance. One static live state is shared by all
 * instances, and the three checks compare it against fixed codes.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;

public class LessonStateController extends LiveLessonParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at 1000, so isInitialState returns true until some code assigns another value.
     */
    public static int liveState = 1000;

    public long courseId;

    public LessonStateController(LiveBaseActivity activity, long classId, long studentId, long courseId, LessonType lessonType) {
        super(activity, classId, studentId, lessonType);
        this.courseId = courseId;
    }

    public static boolean isInitialState() {
        return liveState == 1000;
    }

    public static boolean isEndedState() {
        return liveState == 1005;
    }

    public static boolean isPausedState() {
        return liveState == 1004;
    }
}

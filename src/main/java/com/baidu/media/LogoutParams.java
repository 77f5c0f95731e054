package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * Lesson params of the single sign-on logout plugin: the lesson plus the server time (ms) at which
 * the room was entered. Only a logout message with a strictly later time logs the user out.
 */
public class LogoutParams extends LiveLessonParams {
    public long millisecond;

    public LogoutParams(LiveBaseActivity activity, long lessonId, long courseId, LessonType type, long millisecond) {
        super(activity, lessonId, courseId, type);
        this.millisecond = millisecond;
    }
}

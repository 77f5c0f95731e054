/*
 * Adds a mutable sessionId to the lesson parameters; the other four constructor arguments go
 * straight to the LiveLessonParams constructor.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * LiveLessonParams plus the sessionId of one stream session.
 */
public class StreamSession extends LiveLessonParams {
    public long sessionId;

    public StreamSession(LiveBaseActivity activity, long classId, long courseId, LessonType lessonType, long sessionId) {
        super(activity, classId, courseId, lessonType);
        this.sessionId = sessionId;
    }
}

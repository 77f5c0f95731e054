package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * LessonInfo plus the sessionId of one stream session.
 */
public class StreamSession extends LessonInfo {
    public long sessionId;

    public StreamSession(LiveBaseActivity activity, long classId, long courseId, LessonType lessonType, long sessionId) {
        super(activity, classId, courseId, lessonType);
        this.sessionId = sessionId;
    }
}

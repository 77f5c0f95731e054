package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * What the single-praise plugin needs from its room: the page, the lesson and course, and the
 * kind of room (live / playback) it runs in.
 */
public class SinglePraiseParams {
    public final LiveBaseActivity mActivity;
    public final long mLessonId;
    public final long mCourseId;
    public final LessonType mType;

    public SinglePraiseParams(LiveBaseActivity activity, long lessonId, long courseId, LessonType type) {
        this.mActivity = activity;
        this.mLessonId = lessonId;
        this.mCourseId = courseId;
        this.mType = type;
    }
}

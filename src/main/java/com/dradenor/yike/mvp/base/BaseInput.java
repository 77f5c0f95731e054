/*
 * Holds the activity, lesson id and course id as one input context; all three fields are public
 * and mutable.
 */
package com.dradenor.yike.mvp.base;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

public class BaseInput {
    public LiveBaseActivity mActivity;
    public long mCourseId;

    public long mLessonId;
    public BaseInput(LiveBaseActivity activity, long lessonId, long courseId) {
        this.mActivity = activity;
        this.mLessonId = lessonId;
        this.mCourseId = courseId;
    }
}

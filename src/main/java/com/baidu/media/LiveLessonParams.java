/*
 * Bundles the page, lesson id, course id and lesson type into one object that is passed as a unit;
 * all four fields are public and can be changed after construction.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

public class LiveLessonParams {
    public LiveBaseActivity mActivity; // 课程所属页面
    public long mLessonId; // 课程id
    public long mCourseId; // 所属课程id
    public LessonType mType; // 课程分类

    public LiveLessonParams(LiveBaseActivity activity, long lessonId, long courseId, LessonType type) {
        this.mActivity = activity;
        this.mLessonId = lessonId;
        this.mCourseId = courseId;
        this.mType = type;
    }
}

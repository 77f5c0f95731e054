/*
 * Plain holder of the activity, lesson id and course id a plugin needs, plus its plugin type.
 */
package com.dradenor.yike.mvp.plugin.plugin.base;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

public class BaseInfo {
    public LiveBaseActivity mActivity;
    public long mLessonId;
    public long mCourseId;
    /**
     * Stays MATH_LIVE when the three-argument constructor is used.
     */
    public PluginType mType = PluginType.MATH_LIVE;

    public BaseInfo(LiveBaseActivity activity, long lessonId, long courseId) {
        this.mActivity = activity;
        this.mLessonId = lessonId;
        this.mCourseId = courseId;
    }

    public BaseInfo(LiveBaseActivity activity, long lessonId, long courseId, PluginType type) {
        this.mActivity = activity;
        this.mLessonId = lessonId;
        this.mCourseId = courseId;
        this.mType = type;
    }
}

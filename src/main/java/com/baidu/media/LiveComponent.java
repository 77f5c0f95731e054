/*
 * Adds a start time to the lesson parameters and keeps the activity as a Context.
 */
package com.baidu.media;

import android.content.Context;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

public class LiveComponent extends LiveLessonParams {
    public long startTime;
    public Context context;

    public LiveComponent(LiveBaseActivity liveBaseActivity, long courseId, long lessonId, long startTime, LessonType lessonType) {
        super(liveBaseActivity, courseId, lessonId, lessonType);
        this.startTime = startTime;
        // The activity that is also passed to super is stored here, so this object keeps a
        // reference to it.
        this.context = liveBaseActivity;
    }
}

package com.baidu.media;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * What a live-room plugin that draws over the lesson area is made with: the lesson's params and
 * the container (the room's material area) it adds its views to.
 */
public class PluginParams extends LiveLessonParams {
    public ViewGroup mContainer;

    public PluginParams(LiveBaseActivity activity, long lessonId, long courseId, LessonType type, ViewGroup container) {
        super(activity, lessonId, courseId, type);
        this.mContainer = container;
    }
}

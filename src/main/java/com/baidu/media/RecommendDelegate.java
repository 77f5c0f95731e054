package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.Getrecommend;

/**
 * Shows the course recommendation of a lesson in the view the recommend plugin positions it in:
 * the loaded recommendation (bindRecommend), the messages that come with the course-recommend
 * signal (dispatchMessage, shown by showMessage), start, detach and release. This base keeps them
 * and puts nothing on screen (the tree holds no card of a live recommendation);
 * PlaybackPlaceholderView is the playback's delegate and shows the messages.
 */
public class RecommendDelegate {

    protected Context context;
    protected ViewGroup parentView;
    protected LiveLessonParams lessonInfo;
    protected Getrecommend recommend;
    protected boolean started;

    public RecommendDelegate(Activity activity, ViewGroup parentView, LiveLessonParams lessonInfo) {
        this.context = activity;
        this.parentView = parentView;
        this.lessonInfo = lessonInfo;
    }

    /** A message of the course-recommend signal, shown by showMessage. */
    public void dispatchMessage(String message) {
        showMessage(message);
    }

    public void showMessage(String message) {
    }

    public void start() {
        started = true;
    }

    public void bindRecommend(Getrecommend model) {
        this.recommend = model;
    }

    public void detach() {
    }

    public void release() {
        recommend = null;
        context = null;
        parentView = null;
        lessonInfo = null;
    }
}

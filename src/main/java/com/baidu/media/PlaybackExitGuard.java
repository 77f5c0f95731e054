package com.baidu.media;

import android.app.Activity;

/**
 * The playback page's guard on its close: once started it tells whether a close must skip the
 * exit interceptor (isBlocked). The tree names no condition that blocks it, so a started guard
 * never blocks and the page asks its interceptor as usual.
 */
public class PlaybackExitGuard {

    private final Activity activity;
    private final long lessonId;
    private final long courseId;
    private final boolean isPlayback;
    private boolean started;

    public PlaybackExitGuard(Activity activity, long lessonId, long courseId, boolean isPlayback) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.isPlayback = isPlayback;
    }

    public void start() {
        started = true;
    }

    public boolean isBlocked() {
        return false;
    }
}

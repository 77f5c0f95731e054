package com.baidu.media;

import android.view.MotionEvent;

import androidx.media3.exoplayer.video.spherical.TouchTracker;

public final class SphericalTouchUtil {
    /**
     * Always returns false and never calls the handler.
     */
    public static boolean onTouchEvent(TouchTracker.Listener handler, MotionEvent event) {
        return false;
    }
}

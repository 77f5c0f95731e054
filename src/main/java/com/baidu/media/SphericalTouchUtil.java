package com.baidu.media;

import android.view.MotionEvent;

public final class SphericalTouchUtil {
    /**
     * Always returns false and never calls the handler (a media3 TouchTracker.Listener, which is
     * package-private there, so typed Object here).
     */
    public static boolean onTouchEvent(Object handler, MotionEvent event) {
        return false;
    }
}

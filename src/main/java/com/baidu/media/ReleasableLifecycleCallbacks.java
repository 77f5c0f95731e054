/*
 * Extends Android activity lifecycle callbacks with one extra method, release.
 */
package com.baidu.media;

import android.app.Application;

public interface ReleasableLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
    void release();
}

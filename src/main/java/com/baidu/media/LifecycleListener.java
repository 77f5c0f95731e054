package com.baidu.media;

/**
 * A basic lifecycle interface.
 */
public interface LifecycleListener {
    /**
     * Called on resume.
     */
    void onResume();
}

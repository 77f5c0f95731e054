/*
 * Callback pair signalled when an object becomes ready and when it is released.
 */
package com.baidu.media;

public interface LifecycleCallback {
    void onReady();

    void onReleased();
}

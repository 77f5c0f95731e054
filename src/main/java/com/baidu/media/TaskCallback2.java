/*
 * Declares two parameterless void callbacks, one for a start and one for a finish.
 */
package com.baidu.media;

public interface TaskCallback2 {
    void onStarted();

    void onFinished();
}

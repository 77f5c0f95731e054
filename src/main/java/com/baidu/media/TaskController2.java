/*
 * Controls a download task: set a callback, start it or cancel it.
 */
package com.baidu.media;

public interface TaskController2 {
    void setCallback(TaskCallbacks.DownloadCallback callback);

    void start();

    void cancel();
}

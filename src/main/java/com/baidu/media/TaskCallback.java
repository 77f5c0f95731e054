/*
 * Callback base with four no-op hooks; subclasses override only the events they need.
 */
package com.baidu.media;

public abstract class TaskCallback {

    public void onStarted() {
    }

    public void onProgress(long progress, long offset, int status) {
    }

    public void onCompleted(String msg) {
    }

    public void onFailed(DownloadError error) {
    }
}

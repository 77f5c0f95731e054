/*
 * Callbacks for the lifecycle of download tasks: waiting, start, progress, pause, resume, success,
 * error and failure for a given task, plus onAllFinished and onComplete, which carry no task.
 */
package com.baidu.media;

public interface TaskStateListener {
    void onComplete(String text, String detail);

    void onError(DownloadTaskRunnable task, Exception e);

    void onProgress(DownloadTaskRunnable task, long current, int progress);

    void onStart(DownloadTaskRunnable task);

    void onSuccess(DownloadTaskRunnable task);

    void onAllFinished();

    void onFailure(DownloadTaskRunnable task, Exception e);

    void onPause(DownloadTaskRunnable task);

    void onResume(DownloadTaskRunnable task);

    void onWaiting(DownloadTaskRunnable task);
}

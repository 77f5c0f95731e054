/*
 * Gives every TaskStateListener callback an empty body, so a subclass overrides only the download
 * events it cares about: start, waiting, progress, pause, resume, success, completion, error,
 * failure or all-finished. Every callback it does not override does nothing.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 下载任务监听的空实现，需要关注的事件可在子类覆盖。
 */
public class NoOpTaskListener implements TaskStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStart(DownloadTaskRunnable task) {

    }

    @Override
    public void onSuccess(DownloadTaskRunnable task) {

    }

    @Override
    public void onWaiting(DownloadTaskRunnable task) {

    }

    @Override
    public void onProgress(DownloadTaskRunnable task, long downloaded, int total) {

    }

    @Override
    public void onComplete(String url, String filePath) {

    }

    @Override
    public void onError(DownloadTaskRunnable task, Exception e) {

    }

    @Override
    public void onFailure(DownloadTaskRunnable task, Exception e) {

    }

    @Override
    public void onAllFinished() {

    }

    @Override
    public void onPause(DownloadTaskRunnable task) {

    }

    @Override
    public void onResume(DownloadTaskRunnable task) {

    }
}

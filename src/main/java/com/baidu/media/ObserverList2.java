package com.baidu.media;

/**
 * Receives the life events of one offline download task: download start/progress/end, unzip of
 * the downloaded archive, and switching to a backup url after a failed attempt.
 */
public interface ObserverList2 {
    void onTaskStart(DownloadTaskRunnable task);

    /** progress is this task's downloaded byte count, totalPercent the overall percent of all tasks. */
    void onTaskProgress(DownloadTaskRunnable task, long progress, int totalPercent);

    void onTaskComplete(DownloadTaskRunnable task);

    void onTaskCancel(DownloadTaskRunnable task);

    void onTaskError(DownloadTaskRunnable task, Exception e);

    void onUnzipStart(DownloadTaskRunnable task);

    void onUnzipSuccess(DownloadTaskRunnable task);

    void onUnzipFail(DownloadTaskRunnable task, Exception e);

    void onSwitchUrl(String oldUrl, String newUrl);
}

/*
 * Declares callbacks for download events, most receiving the affected TaskRunnable: start,
 * progress (loaded bytes plus an int progress), failure, error, retry, completion, pause and
 * cancel, plus connectivity changes, an all-done signal and per-platform status text.
 */
package com.baidu.media;

import com.syronix.down.control.task.TaskRunnable;

public interface DownloadCallback6 {
    void onTaskStart(TaskRunnable task);
    void onTaskProgress(TaskRunnable task, long loadSize, int progress);
    void onTaskFailed(TaskRunnable task, Exception e);
    void onTaskError(TaskRunnable task, Exception e);
    void onTaskRetry(TaskRunnable task);
    void onTaskComplete(TaskRunnable task);
    void onNetworkChanged(boolean isConnected);
    void onTaskPaused(TaskRunnable task);
    void onTaskCancel(TaskRunnable task);
    void onDownComplete();
    void onStatusUpdate(String platform, String message);
}

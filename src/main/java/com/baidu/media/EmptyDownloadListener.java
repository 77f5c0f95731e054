/*
 * Implements DownloadCallback6 with every callback left empty, so it can be passed wherever a
 * download listener is required but no reaction to task start, progress, pause, retry, cancel,
 * error, failure, completion or network changes is wanted.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.down.control.task.TaskRunnable;

public class EmptyDownloadListener implements DownloadCallback6 {
    /**
     * Public static field that this class never reads or assigns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onTaskStart(TaskRunnable taskRunnable) {}

    @Override
    public void onStatusUpdate(String path, String message) {}

    @Override
    public void onTaskPaused(TaskRunnable taskRunnable) {}

    @Override
    public void onNetworkChanged(boolean available) {}

    @Override
    public void onTaskError(TaskRunnable taskRunnable, Exception e) {}

    @Override
    public void onTaskFailed(TaskRunnable taskRunnable, Exception e) {}

    /**
     * Progress arrives as a long count of downloaded bytes and an int total; both are ignored
     * here.
     */
    @Override
    public void onTaskProgress(TaskRunnable taskRunnable, long downloadedBytes, int totalBytes) {}

    @Override
    public void onDownComplete() {}

    @Override
    public void onTaskCancel(TaskRunnable taskRunnable) {}

    @Override
    public void onTaskRetry(TaskRunnable taskRunnable) {}

    @Override
    public void onTaskComplete(TaskRunnable taskRunnable) {}
}

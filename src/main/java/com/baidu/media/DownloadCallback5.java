package com.baidu.media;

import java.util.Map;

/**
 * Listener of the resource downloader (delivered on the main thread by DownloadDispatcher): per task
 * start, progress, success, error, cancel and the unzip steps; for the whole batch the speed, a CDN
 * switch, the download statistics, stop and completion. A null task means the event came without one.
 * {@link DownloadListenerAdapter} implements all of them as no-ops.
 */
public interface DownloadCallback5 {

    /** The whole batch finished; success tells whether every task succeeded. */
    void onComplete(Boolean success);

    void onDownStart(TaskInfo task);

    void onDownProgress(TaskInfo task, int progress);

    void onDownSuccess(TaskInfo task);

    void onDownError(TaskInfo task, Exception exception);

    void onDownCancel(TaskInfo task);

    /** All queued downloads are done. */
    void onDownComplete();

    /** Current speed in bytes per second and as text. */
    void onDownSpeed(long speed, String speedText);

    void onCdnSwitch(String oldCdn, String newCdn);

    void onTaskStop();

    void onReceiveDownloadStatistics(Map<String, String> result);

    void unZipStart(TaskInfo task);

    void unZipSuccess(TaskInfo task);

    void unZipFail(TaskInfo task, Exception error);
}

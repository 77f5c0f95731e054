package com.baidu.media;

import java.util.List;

/**
 * Events of a lesson (playback video) download, keyed by the lesson's resource id: prepare, start, progress of
 * each m3u8 task, pause, pending, success, error with the tasks that failed, deletion, and for the guard
 * downloader also the unzip progress of mixed resources and the current network speed.
 */
public interface DownloadListener3 {

    void onDownloadPrepare(String resourceId);

    void onDownloadStart(String resourceId);

    void onDownloadProgress(String resourceId, String taskId, long taskDownloadSize, long totalDownloadSize,
                            long taskFileSize, long fileSize, M3u8Task m3u8Task);

    void onDownloadPause(String resourceId);

    void onDownloadPending(String resourceId);

    void onDownloadSuccess(String resourceId);

    void onDownloadError(String resourceId, List<M3u8Task> tasks, Throwable error);

    void onSubTaskSuccess(String resourceId, String taskId);

    void onDeleteSuccess(String resourceId);

    void onDeleteFail(String resourceId, String message);

    /** Unzip progress of a lesson's mixed resources; only the guard downloader reports it. */
    default void onMixZipProgress(String lessonId, int progress) {
    }

    /** The current download speed; only the guard downloader reports it. */
    default void onDownSpeed(long speed) {
    }
}

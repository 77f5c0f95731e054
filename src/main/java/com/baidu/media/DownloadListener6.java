/*
 * Callback contract for a download's lifecycle: start, progress with the current M3u8Task and its
 * index, sub-task start and success, retries with a count, speed reports, and final success or
 * failure with the task list.
 */
package com.baidu.media;

import java.util.List;

public interface DownloadListener6 {

    void onStart(String TaskType, String Task);

    void onProgress(String videoPath, String mVideoOnlyPath, long totalBytes, long downLoadBytes, long progress, long downloadTime,
                    M3u8Task currentDownloadTask, int index);

    void onSuccess(String videoType, String videoPath);

    void onFailure(String videoPath, List<M3u8Task> downloadTaskList,Throwable throwable);

    void onSubTaskStart(String videoPath, String mOnlyVideoPath);

    void onSubTaskSuccess(String videoPath, String mOnlyVideoPath);

    void onRetry(String videoPath, int time);

    //下载速度
    void onDownSpeed(long progress);


}

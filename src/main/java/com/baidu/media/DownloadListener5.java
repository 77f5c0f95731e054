package com.baidu.media;

/**
 * Callback of a lesson's playback download: either the prepared video list with its download state,
 * or a failure with the lesson id, the failing stage and the reason (delivered on the main thread).
 */
public interface DownloadListener5 {

    void onReady(StringListHolder session, DownloadState state);

    void onFailed(String lessonId, String status, String reason);
}

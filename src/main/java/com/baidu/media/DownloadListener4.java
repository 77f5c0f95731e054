package com.baidu.media;

/**
 * Events of one resource download run by a BaseDownloader.
 */
public interface DownloadListener4 {
    void onStart();

    /** currentSize of totalSize bytes are on disk; threadCount is the number of connections used. */
    void onProgress(long currentSize, long totalSize, int threadCount);

    /** The file is complete (isComplete) with dataSize bytes downloaded in this run. */
    void onFinish(long dataSize, boolean isComplete);

    /** The run was cancelled (paused or stopped) before it finished. */
    void onCancel();

    void onError(Exception e);
}

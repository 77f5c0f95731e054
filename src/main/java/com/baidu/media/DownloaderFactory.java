package com.baidu.media;

/**
 * Chooses the downloader of a resource task: the resumable OkHttp downloader.
 */
public final class DownloaderFactory {

    private DownloaderFactory() {
    }

    /** The task must be a DownloadTaskInfo (the download managers only queue those). */
    public static BaseDownloader createDownloader(TaskInfo taskInfo) {
        if (!(taskInfo instanceof DownloadTaskInfo)) {
            throw new IllegalArgumentException("Not a download task: " + taskInfo);
        }
        return new OkhttpDownloader((DownloadTaskInfo) taskInfo);
    }
}

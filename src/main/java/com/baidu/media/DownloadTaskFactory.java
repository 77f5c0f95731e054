package com.baidu.media;

import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;

/**
 * Chooses the downloader of an offline-package task: the resumable OkHttp downloader.
 */
public final class DownloadTaskFactory {

    private DownloadTaskFactory() {
    }

    public static DownloadTask2 create(OffLineTaskInfo taskInfo) {
        return new OkHttpDownloader(taskInfo);
    }
}

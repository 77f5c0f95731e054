package com.baidu.media;

/**
 * Switches of the resource downloader's task strategy and thread pool, one shared instance: whether
 * queued tasks are handed to the pool automatically (on unless a test mode turns it off), and the
 * strategy switches the download configuration (DownloadManager2) was given: release the service
 * once everything is downloaded (default on), stop all tasks on one failed download or unzip
 * (default off).
 */
public class DownloadSettings {
    private static final DownloadSettings INSTANCE = new DownloadSettings();

    private final boolean autoDownloadEnabled = true;

    private DownloadSettings() {
    }

    public static DownloadSettings getInstance() {
        return INSTANCE;
    }

    /** Whether the thread pool takes queued tasks by itself; off only in a test mode. */
    public static boolean isAutoDownloadEnabled() {
        return INSTANCE.autoDownloadEnabled;
    }

    /** Whether the service stops itself (300 ms later) once all resources are downloaded. */
    public boolean isAutoReleaseEnabled() {
        return DownloadManager2.getInstance().isAutoReleaseEnabled();
    }

    /** Whether one failed download pauses the whole service. */
    public boolean isStopAllOnError() {
        return DownloadManager2.getInstance().isStopAllOnError();
    }

    /** Whether one failed unzip pauses the whole service. */
    public boolean isStopAllOnUnzipError() {
        return DownloadManager2.getInstance().isStopAllOnUnzipError();
    }
}

package com.baidu.media;

/**
 * Base of the resource downloaders: download(listener) runs start() on the calling thread and the
 * subclass reports through onProgress / onComplete / onError / reportStatus, which pass the events
 * on to the listener. stop() and pause() cancel a running download; after stop() (or release())
 * no error is reported any more.
 */
public abstract class BaseDownloader {
    protected TaskInfo taskInfo;
    protected volatile DownloadListener4 listener;
    /** Set by stop(); a stopped downloader reports no further errors. start() clears it again. */
    protected volatile boolean stopped;

    public BaseDownloader(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    /** Downloads the task's current url; returns when the download has finished, failed or been cancelled. */
    public abstract void start();

    /** Cancels a running download; the run ends through reportStatus. */
    public abstract void cancel();

    public void download(DownloadListener4 listener) {
        this.listener = listener;
        start();
    }

    public void pause() {
        cancel();
    }

    public void stop() {
        stopped = true;
        cancel();
    }

    public void release() {
        stop();
        listener = null;
    }

    /** totalSize and currentSize in bytes; percent 0..100. One connection is used. */
    protected void onProgress(long totalSize, long currentSize, int percent) {
        DownloadListener4 l = listener;
        if (l != null) {
            l.onProgress(currentSize, totalSize, 1);
        }
    }

    /** The file at filePath is complete; size is the number of bytes downloaded for it (0 when it was already there). */
    protected void onComplete(long size, String filePath) {
        TaggedLogger.logger.e("BaseDownloader", "complete size=" + size + " path=" + filePath);
        DownloadListener4 l = listener;
        if (l != null) {
            l.onFinish(size, true);
        }
    }

    protected void onError(Exception e) {
        if (stopped) {
            return;
        }
        DownloadListener4 l = listener;
        if (l != null) {
            l.onError(e);
        }
    }

    /** A cancel was noticed at the given stage (code) of the download: the run ends as cancelled. */
    protected void reportStatus(String tag, int code) {
        TaggedLogger.logger.e(tag, "download cancelled at stage " + code + ", taskInfo [ " + taskInfo + " ]");
        DownloadListener4 l = listener;
        if (l != null) {
            l.onCancel();
        }
    }

    /** Path of the downloaded file: the task's download path, with the url's extension when it has none. */
    protected String buildFilePath(String extension) {
        String path = taskInfo.getDownPath();
        if (path == null || extension == null || extension.isEmpty() || path.endsWith(extension)) {
            return path;
        }
        return extension.startsWith(".") ? path + extension : path + "." + extension;
    }
}

package com.baidu.media;

import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;

/**
 * Base of the offline-package downloaders: download(listener) hands the listener over, start()
 * then runs the download on the calling thread, and the subclass reports through onProgress /
 * finish / fail / reportStatus, which pass the events on to the listener. stop() cancels a running
 * download; after stop() no error is reported any more.
 */
public abstract class DownloadTask2 {
    protected OffLineTaskInfo taskInfo;
    protected volatile LoadListener listener;
    /** Set by stop(); a stopped downloader reports no further errors. A new download() clears it. */
    protected volatile boolean stopped;

    public DownloadTask2(OffLineTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    /** Downloads the task's current url; returns when the download has finished, failed or been cancelled. */
    public abstract void start();

    /** Cancels a running download; the run ends through reportStatus. */
    public void cancel() {
    }

    /** Hands the listener over; the caller starts the download with start() afterwards. */
    public void download(LoadListener listener) {
        this.listener = listener;
        this.stopped = false;
    }

    public void stop() {
        stopped = true;
        cancel();
    }

    /** totalSize and currentSize in bytes; percent 0..100. */
    protected void onProgress(long totalSize, long currentSize, int percent) {
        LoadListener l = listener;
        if (l != null) {
            l.onProgress(totalSize, currentSize, percent);
        }
    }

    /**
     * The file at filePath is complete; size is the number of bytes downloaded for it (0 when it
     * was already there). A zip archive is reported as compressed so the caller unzips it.
     */
    protected void finish(long size, String filePath) {
        TaggedLogger.logger.e("DownloadTask", "finish size=" + size + " path=" + filePath);
        LoadListener l = listener;
        if (l != null) {
            l.onFinish(size, filePath != null && filePath.toLowerCase().endsWith(".zip"));
        }
    }

    protected void fail(Exception e) {
        if (stopped) {
            return;
        }
        LoadListener l = listener;
        if (l != null) {
            l.onError(e);
        }
    }

    /** A cancel was noticed at the given stage (code) of the download: the run ends as cancelled. */
    protected void reportStatus(String tag, int code) {
        TaggedLogger.logger.e(tag, "download cancelled at stage " + code + ", taskInfo [ " + taskInfo + " ]");
        LoadListener l = listener;
        if (l != null) {
            l.onCancel();
        }
    }

    /**
     * Local path of the file downloaded from url: the task's download path, with the url's file
     * extension when the path has none.
     */
    protected String localPathOf(String url) {
        String path = taskInfo.getDownPath();
        String extension = UrlUtils2.getFileExtension(url);
        if (path == null || extension == null || extension.isEmpty() || path.endsWith("." + extension)) {
            return path;
        }
        return path + "." + extension;
    }
}

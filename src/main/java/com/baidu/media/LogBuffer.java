package com.baidu.media;

import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;

/**
 * The log store of one LogReportUploader: a LogCatHandlerThread that keeps the logs (in memory
 * and in the cache file of the config) and does all its work on its own thread, so add and fetch
 * never block the caller. fetch answers on that thread.
 */
public class LogBuffer {
    private final LogCatHandlerThread thread;

    public LogBuffer(LogConfig config) {
        thread = new LogCatHandlerThread("LogBuffer", config);
        thread.start();
    }

    public void add(LogCatModel model) {
        thread.enqueueLog(model);
    }

    /** Hands the logs of the next upload to callback. */
    public void fetch(LogCatListCallback callback) {
        thread.fetchLogs(callback);
    }

    public void clear() {
        thread.requestClear();
    }

    /** The fetched logs were uploaded: they are removed. */
    public void onUploadSuccess() {
        thread.requestGc();
    }

    /**
     * The upload failed: the fetched logs stay stored and are fetched again next time; logs still in
     * memory are written out so they survive the process.
     */
    public void onUploadFailure() {
        thread.requestFlush();
    }
}

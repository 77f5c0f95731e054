package com.baidu.media;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the m3u8 playlist of an offline video task, one shared instance: on its own thread it fetches
 * the playlist from the task's source URLs (the first that yields a valid one), stores the segment
 * list on the task (its M3u8Record) and reports start, the loaded task, or the failure, keyed by the
 * task id.
 */
public class DownloadManager3 {

    private static final DownloadManager3 INSTANCE = new DownloadManager3();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadManager3() {
    }

    public static DownloadManager3 getInstance() {
        return INSTANCE;
    }

    public void download(final M3u8Task task, final ErrorReporter reporter) {
        if (task == null) {
            reporter.reportError(null, new IllegalArgumentException("task is null"));
            return;
        }
        final String key = task.getTaskId();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                reporter.onStart(key);
                try {
                    if (task.videoUrls == null || task.videoUrls.isEmpty()) {
                        throw new IOException("no m3u8 url, taskId: " + key);
                    }
                    M3u8Record record = VideoFileUtils.buildPlaylist(task);
                    if (record == null) {
                        throw new IOException("no valid m3u8 playlist, taskId: " + key);
                    }
                    task.setListener(record);
                    task.fileNums = record.segments.size();
                    reporter.reportEvent(key, task);
                } catch (Throwable t) {
                    reporter.reportError(key, t);
                }
            }
        });
    }
}

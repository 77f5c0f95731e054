/*
 * Downloads one URL by first running a probe task on the executor. It then splits the body into
 * byte-range segment tasks when ranges are supported, or uses one whole-file task otherwise. The
 * probe's onProgress callback triggers segment creation, and each segment reports back through
 * onComplete or onError. The listener hears once of success, of the first segment error after
 * every task has stopped, or of a probe failure through onResult, and each outcome ends with
 * callback.onTaskFinished. State moves to 101 on start, 103 after probing and 104 once tasks run,
 * then to 105, 108 or 109.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class SegmentedDownloader implements PushTask, DownloadProgressTask.Listener, SegmentTask.Listener {
    private RetryConfig threadPolicy; // 线程策略
    private DownloadFileInfo fileInfo; // 文件元信息
    private DownloadProgressTask probeTask; // 探测任务
    private List<SegmentTask> segmentTasks; // 正在运行的任务
    private FileInfo2 config;
    private String url;
    private StreamListener listener;
    private PushTask.TaskCallback callback;
    private int state; // state code, 101..109
    private Executor executor;
    private DownloadError pendingError; // 尚未报告的第一个分段错误

    public SegmentedDownloader(FileInfo2 config, StreamListener listener, Executor executor, String url, RetryConfig
            threadPolicy, PushTask.TaskCallback callback) {
        this.config = config;
        this.listener = listener;
        this.executor = executor;
        this.url = url;
        this.threadPolicy = threadPolicy;
        this.callback = callback;
        // initFileInfo reads config, so it must run after the fields are assigned.
        initFileInfo();
    }

    private void initFileInfo() {
        fileInfo = new DownloadFileInfo(config.getLabel().toString(), config.getName(), config.getFile());
        segmentTasks = new LinkedList<>();
    }

    @Override
    public void start() {
        state = 101;
        listener.onStart();
        startProbe();
    }

    private void startProbe() {
        ProbeTask task = new ProbeTask(config.getName(), this);
        probeTask = task;
        executor.execute(task);
    }

    @Override
    public boolean isReady() {
        // True while starting, probing or downloading. The end codes 105, 108 and 109 return
        // false, as does 0 before start is called.
        return state == 101 || state == 102 || state == 103 || state == 104;
    }

    private DownloadSegment createSingleSegment() {
        return new DownloadSegment(0, url, config.getName(), 0L);
    }

    private List<DownloadSegment> createSegments(long length) {
        List<DownloadSegment> segments;
        segments = new ArrayList<>();
        // The segment count comes from threadPolicy; a count of zero yields no segments and
        // therefore no tasks.
        int count = threadPolicy.getRetryDelay();
        for (int i = 0; i < count; i++) {
            long size = length / count;
            long start = i * size;
            // Example: length 100 and count 3 give size 33 and ranges 0–32, 33–65 and 66–99. The
            // last range takes the remainder.
            long end = ((i == count - 1) ? length - 1 : start + size - 1);
            segments.add(new DownloadSegment(i, url, config.getName(), start, end, 0L));
        }
        return segments;
    }

    private void createTasks(long contentLength, boolean isRange) {
        // Clearing first discards tasks from any earlier run, so the completion checks only see
        // the new ones.
        segmentTasks.clear();
        if (isRange) {
            List<DownloadSegment> downloadSegments = createSegments(contentLength);
            int sumSize = 0;
            for (DownloadSegment segment : downloadSegments) {
                sumSize += segment.getSize();
            }
            fileInfo.setSegmentsSize(sumSize);
            for (DownloadSegment segment : downloadSegments) {
                segmentTasks.add(new RangeDownloadTask(fileInfo, segment, this));
            }
        } else {
            DownloadSegment segment = createSingleSegment();
            // Without range support, the whole body goes through one segment starting at offset 0.
            segmentTasks.add(new SingleSegmentTask(fileInfo, segment, this));
        }
    }

    private void startTasks(long length, boolean isRange) {
        state = 104;
        createTasks(length, isRange);
        for (SegmentTask task : segmentTasks) {
            executor.execute(task);
        }
    }

    @Override
    public void onProgress(long totalSize, long bodySize, boolean isRange) {
        // 103 holds only briefly, because startTasks moves the state straight on to 104.
        state = 103;
        fileInfo.setRangeSupported(isRange);
        fileInfo.setContentLength(bodySize);
        startTasks(bodySize, isRange);
    }

    @Override
    public void onProgressUpdate(long completedSize, long totalSize) {
        // Example: 250 of 1000 bytes gives 25. totalSize must be non-zero, because long division
        // by zero throws ArithmeticException.
        int progress = (int) ((completedSize * 100) / totalSize);
        listener.onProgress(completedSize, totalSize, progress);
    }

    @Override
    public synchronized void onComplete(String key) {
        if (state != 105 && allSucceeded()) {
            state = 105;
            listener.onComplete(key);
            notifyCallback();
        } else if (state != 108 && pendingError != null && noneRunning()) {
            state = 108;
            listener.onError(pendingError);
            notifyCallback();
        }
    }

    private boolean allSucceeded() {
        boolean result = true;
        for (SegmentTask downloadTask : segmentTasks) {
            if (downloadTask.isCompleted()) {
                continue;
            }
            result = false;
            break;
        }
        return result;
    }

    @Override
    public synchronized void onError(DownloadError error) {
        if (pendingError == null) {
            // Only the first error is kept; later ones are dropped.
            pendingError = error;
        }
        // The error waits until no task is running, so the listener hears of it only after every
        // segment has stopped.
        if (state != 108 && noneRunning()) {
            state = 108;
            listener.onError(pendingError);
            notifyCallback();
        }
    }

    @Override
    public void onResult(DownloadError error) {
        state = 109;
        listener.onProbeError(error);
        notifyCallback();
    }

    private boolean noneRunning() {
        boolean result = true;
        for (SegmentTask task : segmentTasks) {
            if (task.isRunning()) {
                result = false;
                break;
            }
        }
        return result;
    }

    public void notifyCallback() {
        callback.onTaskFinished(url, this);
    }
}

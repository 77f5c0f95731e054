/*
 * Each file of an added lesson becomes one job on a single worker thread: addTask skips files
 * already on disk, runTask retries a file and may move it to its next CDN url, and download
 * streams the body into a ".tmp" file beside the target while hashing it, then checks the md5,
 * unpacks it and renames it into place. A pending counter, stamped with the generation of the
 * start that queued the job, decides when onAllTasksFinished is posted. The started flag and the
 * thread's interrupt flag are checked between steps, so stopService can cut a running download
 * short. Every listener call is posted to the main looper.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.baidu.homework.download.zip.offline.LessonTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Download service of a lesson's offline package: the files of an added LessonTask are fetched one after
 * another on a worker thread (url, then the task's CDN urls), checked against their md5, unpacked when
 * the task has an unzip path, and every step is reported to the registered listener on the main thread.
 * Retries follow RequestConfig2 (retry count; timeout in seconds).
 */
public class DownloadService {
    /**
     * Each read fills at most 16 KiB, and the stop check runs once per read.
     */
    private static final int BUFFER_SIZE = 16 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Jobs of the current generation that have not finished yet; isRunning is true only while this
     * is above zero.
     */
    private final AtomicInteger pending = new AtomicInteger();
    private volatile ListenerCallback listener;
    private volatile boolean started;
    /** Bumped by stopService, so a job of an earlier start does not count against a later one. */
    private volatile int generation;
    /**
     * Null while stopped; it is created, used and shut down under the lock on this.
     */
    private ExecutorService executor;

    /** Starts the worker; tasks added before a start are not run. */
    public synchronized void startService() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        started = true;
    }

    /** Stops the running and queued downloads (no event: the caller sets its own state). */
    public void stopService() {
        synchronized (this) {
            started = false;
            generation++;
            if (executor != null) {
                // shutdownNow interrupts the running job, and runTask and download react to that
                // flag. Resetting pending makes isRunning false at once, and old jobs no longer
                // decrement it because their generation no longer matches.
                executor.shutdownNow();
                executor = null;
            }
            pending.set(0);
        }
    }

    /** Sets the one listener of this service; a later call replaces the earlier one. */
    public void registerListener(ListenerCallback callback) {
        this.listener = callback;
    }

    public boolean isRunning() {
        return started && pending.get() > 0;
    }

    /** Queues the lesson's files that are not on disk yet. */
    public synchronized void addTask(LessonTask lessonTask) {
        if (!started || executor == null || lessonTask == null || lessonTask.taskInfos == null) {
            return;
        }
        List<OffLineTaskInfo> todo = new ArrayList<>();
        for (OffLineTaskInfo task : lessonTask.taskInfos) {
            if (task == null) {
                continue;
            }
            // Downloads are written to ".tmp" and only renamed at the end, so a file at the target
            // path is taken as finished and is not queued.
            if (new File(task.getDownPath()).exists()) {
                task.setStatus(DownloadStatus.COMPLETE);
            } else {
                task.setStatus(DownloadStatus.NORMAL);
                todo.add(task);
            }
        }
        // Example: jobs queued at generation 0, then stop (generation 1), start, and new jobs. An
        // old job finishing late fails gen == generation, so it neither decrements nor posts.
        final int gen = generation;
        for (final OffLineTaskInfo task : todo) {
            pending.incrementAndGet();
            post(l -> l.onTaskQueued(task));
            final ExecutorService worker = executor;
            worker.execute(() -> {
                try {
                    runTask(task);
                } finally {
                    // The job that brings the count back to zero posts onAllTasksFinished, unless
                    // the service was stopped meanwhile.
                    if (gen == generation && pending.decrementAndGet() == 0 && started) {
                        post(ListenerCallback::onAllTasksFinished);
                    }
                }
            });
        }
    }

    private interface Event {
        void send(ListenerCallback l);
    }

    private void post(final Event event) {
        // The listener is read once, when posting; with none registered the event is dropped.
        final ListenerCallback l = listener;
        if (l != null) {
            mainHandler.post(() -> event.send(l));
        }
    }

    private void runTask(final OffLineTaskInfo task) {
        if (!started || Thread.currentThread().isInterrupted()) {
            return;
        }
        task.setStatus(DownloadStatus.DOWNING);
        post(l -> l.onTaskStart(task));
        while (started && !Thread.currentThread().isInterrupted()) {
            // The current url is empty until a CDN switch sets it, so the first attempts use the
            // task's main url.
            final String url = TextUtils.isEmpty(task.getCurrentUrl()) ? task.getUrl() : task.getCurrentUrl();
            try {
                download(task, url);
                task.setStatus(DownloadStatus.COMPLETE);
                post(l -> l.onTaskSuccess(task));
                return;
            } catch (final Exception e) {
                if (!started || Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Every failure counts one retry. When neither the unzip limit nor the download
                // limit is reached, the loop tries the same url again.
                task.updateDownErrorRetryTimes();
                post(l -> l.onTaskError(task, e));
                if (task.isUnzipErrorTask()) {
                    // The package failed to unpack too often: give the task up with its unzip status.
                    post(l -> l.onTaskFailure(task, e));
                    return;
                }
                if (task.isDownErrorTask()) {
                    // This url failed too often: go on with the next CDN url, or give the task up.
                    if (task.nextUrl()) {
                        final String next = task.getCurrentUrl();
                        // The new url starts with a fresh retry count.
                        task.setDownErrorRetryTimes(0);
                        post(l -> l.onCdnSwitch(url, next));
                    } else {
                        task.setStatus(DownloadStatus.DOWN_FAIL);
                        post(l -> l.onTaskFailure(task, e));
                        return;
                    }
                }
            }
        }
    }

    private void download(final OffLineTaskInfo task, String url) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no url for task " + task.getTaskNum());
        }
        File target = new File(task.getDownPath());
        File tmp = new File(target.getAbsolutePath() + ".tmp");
        // The configured timeout is in seconds, at least 1. Example: 10 gives a 10000 ms connect
        // timeout and a 50000 ms read timeout.
        int timeoutMs = Math.max(1, RequestConfig2.getInstance().getTimeout()) * 1000;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs * 5);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try {
            int code = conn.getResponseCode();
            // Any status outside 200..299 fails, e.g. 404 / 100 = 4.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // getContentLength is -1 when the length is unknown. Then no percent is reported, only
            // the speed.
            long total = conn.getContentLength();
            if (total > 0) {
                // the task's download size: the file's size, of which the progress is a percent
                task.setTaskDownloadSize(total);
            }
            final String host = conn.getURL().getHost();
            long done = 0;
            int lastPercent = -1;
            long windowStart = System.currentTimeMillis();
            long windowBytes = 0;
            try (InputStream in = new BufferedInputStream(conn.getInputStream());
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (!started || Thread.currentThread().isInterrupted()) {
                        throw new IOException("download stopped");
                    }
                    out.write(buf, 0, n);
                    md5.update(buf, 0, n);
                    done += n;
                    windowBytes += n;
                    long now = System.currentTimeMillis();
                    // The speed is measured over windows of at least one second. Example: 300000
                    // bytes in 1200 ms gives 250000 bytes per second.
                    if (now - windowStart >= 1000) {
                        final long speed = windowBytes * 1000 / (now - windowStart);
                        post(l -> l.onDownSpeed(speed, host));
                        windowStart = now;
                        windowBytes = 0;
                    }
                    if (total > 0) {
                        // A percent is posted only when it changes. Example: 16384 of 200000 bytes
                        // gives 8.
                        final int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(l -> l.onTaskProgress(task, percent));
                        }
                    }
                }
            }
            // The size becomes the number of bytes actually read, which also covers a body of
            // unknown length.
            task.setTaskDownloadSize(done);
        } finally {
            conn.disconnect();
        }
        String expected = task.getMd5();
        // The md5 is checked only when the task has one. The lowercase hex digest is compared
        // ignoring case.
        if (!TextUtils.isEmpty(expected) && !expected.equalsIgnoreCase(toHex(md5.digest()))) {
            tmp.delete();
            throw new IOException("md5 mismatch for " + url);
        }
        if (!TextUtils.isEmpty(task.getUnZipPath())) {
            try {
                // The package is unpacked from the ".tmp" file before the rename. A failure counts
                // against the unzip limit, which runTask checks to give the task up.
                unzip(tmp, new File(task.getUnZipPath()));
            } catch (IOException e) {
                task.updateUnZipErrorRetryTimes();
                if (task.isUnzipErrorTask()) {
                    task.setStatus(DownloadStatus.UNZIP_FAIL);
                }
                tmp.delete();
                throw e;
            }
        }
        // An older file at the target is replaced. When the rename fails, the ".tmp" file is
        // removed so no partial download stays behind.
        if (target.exists()) {
            target.delete();
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("cannot move download to " + target);
        }
    }

    /** FileDeleter's unzip, its failure turned into the IOException the download loop handles. */
    private static void unzip(File zip, File dir) throws IOException {
        // The array carries the failure out of the callback. It is read right after unzipBySystem
        // returns, so only a failure reported before that return is seen.
        final Exception[] failure = new Exception[1];
        FileDeleter.unzipBySystem(zip.getPath(), dir.getPath(), new FileDeleter.FileUnzipListener() {
            @Override
            public void unZipStart() {
            }

            @Override
            public void unZipSuccess() {
            }

            @Override
            public void unZipFail(Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw new IOException("cannot unzip " + zip, failure[0]);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, high nibble first; 0x3a gives "3a".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}

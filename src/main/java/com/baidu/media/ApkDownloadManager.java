/*
 * Downloads a file over HTTP into a target file on an AsyncTask thread, resuming from a persisted
 * byte offset through a Range header. startDownload cancels any task already registered under the
 * same absolute path, starts a new DownloadTask seeded with the stored offset, and records it in a
 * static map of weak references; cancelDownload, completion and cancellation remove that entry.
 * While writing, the task saves its offset about once a second, and clears it to zero after a
 * successful result, so only a failed or cancelled transfer is resumed. Progress and the final
 * result reach the callback through AsyncTask's main-thread hooks.
 */
package com.baidu.media;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.dradenor.net.OkHttpClientFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApkDownloadManager {
    /**
     * Keyed by the target file's absolute path. Values are weak references, so a task can be
     * collected while still listed and get() may return null, which is why every lookup checks for
     * null.
     */
    static Map<String, WeakReference<DownloadTask>> downloadTasks = new HashMap<>();
    private static TaggedLogger LOG = new TaggedLogger("apkDownload", true);

    @TargetApi(11)
    public static void startDownload(File resultFile, String url, DownloadCallback4 callback) {
        // Keeps one task per path: an earlier task is removed and cancelled before the new one
        // starts, so its loop stops at its next isCancelled() check.
        if (downloadTasks.containsKey(resultFile.getAbsolutePath())) {
            DownloadTask task = downloadTasks.remove(resultFile.getAbsolutePath()).get();
            if (task != null) {
                task.cancel(true);
            }
        }
        // loadProgress takes no path or URL, so the same stored offset seeds whichever download
        // starts next; DownloadTask falls back to 0 when the file is missing or the server ignores
        // the range.
        long progress = loadProgress();
        DownloadTask task = new DownloadTask(progress, resultFile, url, callback);
        // Uses the shared thread pool so this download does not wait behind other AsyncTasks on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        downloadTasks.put(resultFile.getAbsolutePath(), new WeakReference<>(task));
        // Reports the download host, as extracted by getHost2, to StatisticsLogger.PingQueue
        // alongside the task.
        StatisticsLogger.PingQueue.submit(getHost2(url), 2, null, "下载apk网络检测");

    }

    /**
     * Looks up the same absolute-path key startDownload used; an unknown path or an already
     * collected task does nothing. A cancelled task runs onCancelled instead of onPostExecute, so
     * the callback receives neither onSuccess nor onError.
     */
    public static void cancelDownload(String filePath) {
        if (downloadTasks.containsKey(filePath)) {
            DownloadTask task = downloadTasks.remove(filePath).get();
            if (task != null) {
                LOG.e("cancel", "手动取消任务");
                task.cancel(true);
            }
        }
    }

    /**
     * Returns only the host part of the URL; any malformed URL gives an empty string instead of an
     * exception.
     */
    private static String getHost2(String url) {
        try {
            URL httpUrl = new URL(url);
            return httpUrl.getHost();
        } catch (Exception e) {
        }
        return "";
    }

    private static Long loadProgress() {
        return ApkInstallInfo.getDownloadProgress();
    }

    /**
     * Zeroes the stored offset so the next startDownload requests the file from byte 0.
     */
    public static void resetProgress() {
        storeProgress(0l);
    }

    private static void storeProgress(long progress) {
        ApkInstallInfo.storeDownloadProgress(progress);
    }


    /**
     * Publishes progress as (totalLength, downloadedBytes) pairs and returns whether the transfer
     * finished without an exception.
     */
    public static class DownloadTask extends AsyncTask<String, Long, Boolean> {
        private File targetFile;
        private String url;
        private long totalLength;
        private DownloadCallback4 listener;
        /**
         * Byte offset where writing resumes; starts as the stored progress and grows by each chunk
         * written.
         */
        public long downloadedBytes;

        public DownloadTask(long downloadedBytes, File resultFile, String url, DownloadCallback4 callback) {
            targetFile = resultFile;
            this.url = url;
            this.listener = callback;
            this.downloadedBytes = downloadedBytes;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            BufferedInputStream in = null;
            RandomAccessFile out = null;
            boolean downloadSuccess = false;

            try {
                // The (-1, -1) pair is dropped by reportProgress, which ignores non-positive
                // values, so no percentage reaches the listener here.
                publishProgress(-1l, -1l);
                URL url = new URL(this.url);
                long downloadStartTime = SystemClock.elapsedRealtime();
                OkHttpClient client = OkHttpClientFactory.getInstance().createClientBuilder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .build();
                // Resumes from the stored progress; uncompressed and uncached, so the Range offset
                // matches the file.
                Request.Builder builder = new Request.Builder()
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .header("Accept-Encoding", "");
                builder.header("Connection", "close");
                // A missing file makes any stored offset meaningless, so the request starts from
                // byte 0 into a newly created empty file.
                if (!targetFile.exists()) {
                    downloadedBytes = 0;
                    targetFile.createNewFile();
                }
                // Open-ended range: an offset of 5000 gives "bytes=5000-", asking for everything
                // from byte 5000 onward.
                builder.header("Range", "bytes=" + downloadedBytes + "-");
                Response response = client.newCall(builder.url(url).build()).execute();
                // Any non-2xx status ends the task with false; the response is closed here because
                // the finally block only closes the streams opened later.
                if (!response.isSuccessful()) {
                    response.close();
                    return false;
                }
                // Any other success code, such as 200, means the whole file was sent instead of
                // the range, so writing restarts at offset 0 to match the body.
                if (response.code() != 206) {
                    downloadedBytes = 0;
                }
                // Kept so the speed figure counts only bytes transferred in this session.
                long sessionStartBytes = downloadedBytes;
                ResponseBody body = response.body();
                in = new BufferedInputStream(body.byteStream());

                byte[] buffer = new byte[2048];
                int len;
                // Full file length is resume offset plus remaining body length, e.g. 5000 already
                // stored + 15000 in the body = 20000.
                totalLength = downloadedBytes + body.contentLength();
                // Mode "rwd" writes content changes synchronously to storage; the file is sized to
                // the total and the seek keeps bytes before the offset untouched.
                out = new RandomAccessFile(targetFile, "rwd");
                out.setLength(totalLength);
                out.seek(downloadedBytes);
                long lastRecordTime = SystemClock.elapsedRealtime();
                // Cancellation is checked before each read, so a cancelled task stops after at
                // most one more 2048-byte chunk.
                while (!isCancelled() && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    downloadedBytes += len;
                    long currentTime = SystemClock.elapsedRealtime();
                    // Throttles progress reports and saves to about once a second; since the
                    // offset is saved after the write, bytes written after the last save are
                    // requested again on resume and overwritten.
                    if (currentTime - lastRecordTime > 1000) {
                        this.publishProgress(totalLength, downloadedBytes);
                        storeProgress(downloadedBytes);
                        lastRecordTime = currentTime;
                    }
                }
                long duration = SystemClock.elapsedRealtime() - downloadStartTime;
                // Avoids dividing by zero when the transfer took under a millisecond.
                if (0 == duration) {
                    duration = 1;
                }
                // Bytes per second for this session, e.g. 15000 bytes in 3000 ms gives 15000 / 3.0
                // = 5000.
                float bps = (downloadedBytes - sessionStartBytes) / (duration / 1000f);
                if (StatisticsBase.enablePerformanceLog()) {
                    StatisticsBase.onNlogStatEvent("DOWNLOAD", "url", this.url, "duration", String.valueOf(duration), "speed", String.valueOf(bps));
                }
                downloadSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (StatisticsBase.enablePerformanceLog()) {
                    StatisticsBase.onNlogStatEvent("DOWNLOAD", "url", this.url, "error", e.getMessage());
                }
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            return downloadSuccess;
        }

        @Override
        protected void onProgressUpdate(final Long... values) {
            reportProgress(values);
        }

        /**
         * Percentage is downloaded over total times 100, truncated: 7500 of 20000 gives 37.5,
         * reported as 37. Exceptions thrown by the listener are swallowed so they cannot break the
         * task.
         */
        public void reportProgress(Long... values) {
            final long totalLength = values[0];
            final long downloadedBytes = values[1];
            if (totalLength <= 0 || downloadedBytes <= 0) {
                return;
            }
            try {
                listener.onProgress((int) (((float) downloadedBytes / totalLength) * 100));
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        /**
         * Unregisters the path first; on success it clears the stored offset so the next download
         * starts from 0, while on failure the offset stays for resuming.
         */
        public void handleResult(Boolean result) {
            downloadTasks.remove(targetFile.getAbsolutePath());
            LOG.e("onPostExecute", "下载结果 result = " + result);
            try {
                if (result) {
                    storeProgress(0);
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            downloadTasks.remove(targetFile.getAbsolutePath());
            LOG.e("onCanceled", "task 取消掉");
        }
    }
}

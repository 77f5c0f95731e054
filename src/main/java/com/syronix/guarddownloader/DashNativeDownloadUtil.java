/*
 * Downloads a file over HTTP for a task given by taskId and a target path, trying a JSON list of
 * candidate URLs in order. Status and progress are reported to DashVaderProcessClient through
 * update_native_task. startDownload parses the URL list into a DownloadInfo stored by path and
 * downloads the first URL. reportFailure takes the next URL from that same DownloadInfo and calls
 * downloadFile again, so a failing task walks down the list until it runs out and only then
 * reports the final failure. Two static maps keyed by path hold the in-flight OkHttp call and the
 * URL cursor, so cancelAll can cancel every call and drop all state.
 */
package com.syronix.guarddownloader;

import com.baidu.media.TaggedLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.OkHttpClientFactory;
import com.welralix.dashvader.DashVaderProcessClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DashNativeDownloadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger = new TaggedLogger("GuardDownloader", true);
    /**
     * Maps each path to its latest Call; a retry replaces the entry, so only the newest attempt
     * per path can be cancelled.
     */
    private static final ConcurrentHashMap<String, Call> taskCalls = new ConcurrentHashMap<>();
    /**
     * Maps each path to its URL cursor; if there is no entry, as after cancelAll, reportFailure
     * does not retry.
     */
    private static final ConcurrentHashMap<String, DownloadInfo> downloadInfos = new ConcurrentHashMap<>();
    private static final Request.Builder requestBuilder = new Request.Builder();

    /**
     * Cursor over URLs parsed from a JSON array of strings; index counts how many URLs have been
     * handed out.
     */
    public static class DownloadInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int index = 0;
        private List<String> urls;

        /**
         * urlsJson must be a JSON array of strings; Gson yields null for a null or empty string,
         * and nextUrl would then throw NullPointerException.
         */
        public DownloadInfo(String urlsJson) {
            this.urls = (List) new Gson().fromJson(urlsJson, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        /**
         * Returns the URL at index and advances it, or an empty string once all are used; with two
         * URLs, successive calls return the first, the second, then "" every time after.
         */
        public String nextUrl() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25763, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (this.urls.size() <= this.index) {
                return "";
            }
            List<String> list = this.urls;
            int i2 = this.index;
            this.index = i2 + 1;
            return list.get(i2);
        }
    }

    /**
     * Starts one asynchronous attempt; an empty url is reported at once with status 4, bypassing
     * reportFailure, so no further URL is tried.
     */
    public static void downloadFile(final String taskId, final String url, final String path) {
        if (PatchProxy.proxy(new Object[]{taskId, url, path}, null, changeQuickRedirect, true, 25758, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (url.length() == 0) {
            logger.v("DashVaderNativeDownload", "rust的native下载url为空: " + taskId + "url " + url);
            DashVaderProcessClient.getInstance().update_native_task(taskId, path, 4, 0, "url为空");
            return;
        }
        logger.v("DashVaderNativeDownload", "开始rust的native下载: " + taskId + " url " + url);
        // The new Call is stored before enqueue, so cancelAll can reach it even before OkHttp runs
        // it.
        Call httpCall = OkHttpClientFactory.getInstance().getClient(30, 30).newCall(new Request.Builder().url(url).build());
        taskCalls.put(path, httpCall);
        httpCall.enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 25761, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A cancelled call also arrives here with an IOException; it is only logged, so
                // cancelling never triggers a retry or a failure report.
                if (call.isCanceled()) {
                    DashNativeDownloadUtil.logger.v("DashVaderNativeDownload", "rust的native下载取消: " + taskId + "url " + url);
                    return;
                }
                DashNativeDownloadUtil.reportFailure(taskId, url, path, 0, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 25762, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-2xx response closes the body and goes through reportFailure with the HTTP
                // code, so the next URL gets a try.
                if (!response.isSuccessful()) {
                    response.close();
                    DashNativeDownloadUtil.reportFailure(taskId, url, path, response.code(), response.message());
                    return;
                }
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    try {
                        // OkHttp gives -1 when the length is unknown; the value is sent with
                        // status 3 before any bytes are read.
                        long available = response.body().contentLength();
                        DashVaderProcessClient.getInstance().update_native_task(taskId, path, 3, (int) available, "");
                        inputStream = response.body().byteStream();
                        File file = new File(path);
                        // Any existing file at path is removed first, so each attempt writes a
                        // fresh file.
                        if (file.exists()) {
                            file.delete();
                        }
                        // Creates missing parent directories; getParentFile is null for a bare
                        // file name, and this line would then throw.
                        File writeFile = file.getParentFile();
                        if (!writeFile.exists()) {
                            writeFile.mkdirs();
                        }
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        long total = 0;
                        long lastStatTime = System.currentTimeMillis();
                        long statBytesRead = 0;
                        while (true) {
                            int bytesRead = inputStream.read(buffer);
                            if (bytesRead == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, bytesRead);
                            total += bytesRead;
                            long now = System.currentTimeMillis();
                            long delta = now - lastStatTime;
                            // report progress at most every 200 ms
                            if (delta >= 200 && delta > 0) {
                                // The message carries the bytes read since the last report: totals
                                // of 50000 and then 120000 give messages "50000" and then "70000".
                                DashVaderProcessClient.getInstance().update_native_task(taskId, path, 2, (int) total, String.format("%d", Long.valueOf(total - statBytesRead)));
                                statBytesRead = total;
                                lastStatTime = now;
                            }
                        }
                        // Streams are flushed and closed before the final reports, so the file is
                        // complete on disk when status 1 is sent.
                        fileOutputStream.flush();
                        inputStream.close();
                        inputStream = null;
                        fileOutputStream.close();
                        // The last progress report carries the remainder since the previous
                        // throttled report, so the deltas add up to total; status 1 with 200
                        // follows.
                        DashVaderProcessClient.getInstance().update_native_task(taskId, path, 2, (int) total, String.format("%d", Long.valueOf(total - statBytesRead)));
                        DashVaderProcessClient.getInstance().update_native_task(taskId, path, 1, 200, "");
                        DashNativeDownloadUtil.logger.v("DashVaderNativeDownload", "调用rust侧下载完成: " + taskId + "url " + url);
                    } catch (Exception e) {
                        if (!call.isCanceled()) {
                            DashNativeDownloadUtil.reportFailure(taskId, url, path, 0, e.getLocalizedMessage());
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                } catch (Throwable th) {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    throw th;
                }
            }
        });
    }

    /**
     * Replaces any previous DownloadInfo for the same path, which restarts its cursor; an empty
     * list gives an empty first URL, which downloadFile reports at once.
     */
    public static void startDownload(final String taskId, final String urlsJson, final String path) {
        if (PatchProxy.proxy(new Object[]{taskId, urlsJson, path}, null, changeQuickRedirect, true, 25757, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.v("DashVaderNativeDownload", "rust_core 开始下载: " + taskId + "urls" + urlsJson + "path=" + path);
        DownloadInfo info = new DownloadInfo(urlsJson);
        downloadInfos.put(path, info);
        downloadFile(taskId, info.nextUrl(), path);
    }

    /**
     * Tries the next URL for path after a 100 ms pause on the calling thread. Status 4 is sent
     * with code and msg only when no DownloadInfo exists, the list is used up, or the sleep is
     * interrupted. For example, with URLs [a, b], a failure on a retries b, and a failure on b
     * then reports b's code.
     */
    public static void reportFailure(final String taskId, final String url, final String path, final int code, final String msg) {
        if (PatchProxy.proxy(new Object[]{taskId, url, path, new Integer(code), msg}, null, changeQuickRedirect, true, 25759, new Class[]{String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloadInfo info = downloadInfos.get(path);
        if (info != null) {
            String nextUrl = info.nextUrl();
            if (nextUrl.length() > 0) {
                try {
                    Thread.sleep(100L);
                    downloadFile(taskId, nextUrl, path);
                    return;
                } catch (InterruptedException e) {
                    logger.v("DashVaderNativeDownload", "rust_core 调用rust侧下载失败: " + taskId + "url " + nextUrl + " 错误原因 = 下载调度异常");
                }
            }
        }
        logger.v("DashVaderNativeDownload", "rust_core 调用rust侧下载失败: " + taskId + "url " + url + " 错误原因 = " + msg);
        DashVaderProcessClient.getInstance().update_native_task(taskId, path, 4, code, msg);
    }

    /**
     * Cancelled in-flight calls see isCanceled and skip reportFailure. Clearing both maps means
     * any later failure finds no DownloadInfo and reports without retrying.
     */
    public static void cancelAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.v("DashVaderNativeDownload", "rust_core 取消下载");
        for (Call call : taskCalls.values()) {
            call.cancel();
        }
        taskCalls.clear();
        downloadInfos.clear();
    }
}

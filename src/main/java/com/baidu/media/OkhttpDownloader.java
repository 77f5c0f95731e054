/*
 * Downloads one file over OkHttp into a temporary file beside the target path, resuming from the
 * temporary file's length, then verifies it and moves it into place. start skips the download when
 * an existing target passes the MD5 check. Otherwise it sends a request with a Range header and
 * hands a successful response to dealCommonResponse, which streams the body into the temporary
 * file and calls verifyAndFinish, which renames the file through renameTempFile. The volatile
 * canceled flag, set by cancel and stop, is checked between these steps and on each loop pass, and
 * each point that sees it reports its own status number. Each method first asks PatchProxy.proxy
 * and, when that result is supported, returns at once, with the proxy's result where one is
 * expected.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkhttpDownloader extends BaseDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The last synchronous call result, kept so that cancel can reach and cancel its OkHttp call.
     */
    private OkHttpExecutor2.SyncResult connection;
    /**
     * The target is the task's download path itself, and the temporary file is that same path with
     * .tmp appended.
     */
    private File finalFile;
    private String url;
    /**
     * Reused across starts; header() replaces the earlier RANGE value instead of adding a second
     * one.
     */
    private Request.Builder requestBuilder = new Request.Builder();
    private File tempFile;
    /**
     * Volatile so that a write by cancel or stop is seen by a thread inside the read loop.
     */
    private volatile boolean canceled;

    public OkhttpDownloader(DownloadTaskInfo taskInfo) {
        super(taskInfo);
        url = taskInfo.getDownPath();
        finalFile = new File(url);
        tempFile = new File(getTempPath(taskInfo.getDownPath()));
    }

    /**
     * Writes the response body into the temporary file, either continuing from the resume point or
     * restarting from zero, then hands off to verifyAndFinish. Failures are reported through
     * onError and never thrown. offset is the resume position that start put into the Range
     * header.
     */
    private void dealCommonResponse(Response response, final long offset) {
        long fileSize;
        if (PatchProxy.proxy(new Object[]{response, new Long(offset)}, this, changeQuickRedirect, false, 25648, new Class[]{Response.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A stopped task only closes the body; nothing is written and no error is reported.
            if (stopped) {
                TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "任务已释放");
                if (response.body() != null) {
                    response.body().close();
                }
                return;
            } else if (taskInfo == null) {
                return;
            } else {
                ResponseBody body = response.body();
                if (body == null) {
                    onError(new NullPointerException("响应头为空"));
                    return;
                }
                // Status 2 marks a cancel noticed after connecting but before the file is opened.
                if (canceled) {
                    reportStatus("ERLog_down_OkhttpDownloader", 2);
                    body.close();
                    return;
                }
                // contentLength is the number of bytes still to come in this response, not the
                // size of the whole file.
                fileSize = body.contentLength();
                long downloadedSize = getDownloadedSize();
                TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "断点下载 已下载大小：[" + downloadedSize + "]  还需下载大小(contentLength)：[" + fileSize + "] 临时文件路径:" + this.tempFile.getAbsolutePath());
                // A mismatch between the size used for the request header and the current
                // temporary-file size is only logged, and the download goes on.
                if (offset != downloadedSize) {
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "断点下载 异常:链接前后两次获取的已下载的临时文件大小不一致");
                }
                boolean isRangeResponse = HttpRangeUtils.supportsRange(response);
                // For a ranged response the total is the resume point plus the remaining length.
                // For example, a 1001-byte temporary file gives downloadedSize 1000, and with
                // contentLength 500 the fileSize becomes 1500, so the Content-Range header must
                // contain bytes 1000-1499.
                if (isRangeResponse) {
                    fileSize += downloadedSize;
                    String header = HttpRangeUtils.getHeader(response, "Content-Range");
                    if (!TextUtils.isEmpty(header)) {
                        String str = "bytes " + downloadedSize + "-" + (fileSize - 1);
                        TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "断点下载 code:" + response.code() + " assumeRangeValue[" + str + "]  realRangeValue:[" + header + "] URL=[" + response.request().url() + "]");
                        // If the server's range differs from the expected start and end, the
                        // temporary file is deleted and the task fails. Once the file is gone, a
                        // later start asks from byte 0.
                        if (TextUtils.indexOf(header, str) == -1) {
                            boolean deleteFile = FileDeleter.deleteFile(this.tempFile);
                            onError(new RequestException2("临时文件有问题"));
                            TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "断点下载 临时文件Range问题，路径:" + this.tempFile.getAbsolutePath() + " 是否成功删除了临时文件：" + deleteFile);
                            body.close();
                            return;
                        }
                    }
                }
                long downloadedSize2 = getDownloadedSize();
                if (this.tempFile == null) {
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "mTemporaryFile is null");
                }
                if (this.tempFile != null && !this.tempFile.exists()) {
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "mTemporaryFile not exists");
                }
                // Mode rw creates the temporary file when it does not exist yet.
                RandomAccessFile randomAccessFile = new RandomAccessFile(this.tempFile, "rw");
                InputStream byteStream = body.byteStream();
                try {
                    // A ranged response overwrites from the resume point, which is one byte before
                    // the old end. A full response truncates the file and counts from zero, and
                    // fileSize then stays equal to the body length.
                    if (isRangeResponse) {
                        randomAccessFile.seek(downloadedSize2);
                    } else {
                        downloadedSize2 = 0;
                        randomAccessFile.setLength(0);
                    }
                    if (canceled) {
                        reportStatus("ERLog_down_OkhttpDownloader", 3);
                        // Returning here still runs the finally block, which closes the body, the
                        // stream and the file. Status 3 marks a cancel seen after the file was
                        // opened.
                        return;
                    }
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "dealCommonResponse 开始获取流: downloadedSize [ " + downloadedSize2 + " ] fileSize [ " + fileSize + " ] ");
                    byte[] buffer = new byte[2048];
                    // The loop ends at end of stream or once canceled is set. Either way
                    // verifyAndFinish runs next and checks canceled itself.
                    while (!canceled) {
                        int read = byteStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        randomAccessFile.write(buffer, 0, read);
                        long newSize = downloadedSize2 + read;
                        // The percentage is truncated to an int, so 750 of 1500 bytes gives 50.
                        onProgress(fileSize, newSize, (int) ((((float) newSize) * 1.0f) / ((float) fileSize) * 100.0f));
                        downloadedSize2 = newSize;
                    }
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "dealCommonResponse read: finish");
                    verifyAndFinish(fileSize);
                } catch (Exception e) {
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "dealCommonResponse read: error " + Log.getStackTraceString(e));
                    onError(e);
                } finally {
                    if (this.taskInfo != null) {
                        TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "dealCommonResponse close currentUrl: [ " + this.taskInfo.getCurrentUrl() + " ] ");
                    } else {
                        TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "dealCommonResponse taskInfo null");
                    }
                    body.close();
                    if (byteStream != null) {
                        try {
                            byteStream.close();
                        } catch (IOException e) {
                            TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "dealCommonResponse close: 错误1：" + e);
                            onError(e);
                        }
                    }
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                        TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "dealCommonResponse close: 错误2：" + e);
                        onError(e);
                    }
                }
            }
        } catch (Exception e) {
            // Catches errors outside the read loop, such as failing to open the temp file.
            TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "dealCommonResponse close： 错误3：" + e);
            onError(e);
        }
    }

    /**
     * Runs after the read loop. Unless canceled, in which case it reports status 4, it checks the
     * temporary file's MD5. On a match it renames the file to the target and reports completion
     * with fileSize; otherwise it deletes the file and reports an IllegalArgumentException.
     */
    private void verifyAndFinish(final long fileSize) {
        if (!PatchProxy.proxy(new Object[]{new Long(fileSize)}, this, changeQuickRedirect, false, 25650, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            if (canceled) {
                reportStatus("ERLog_down_OkhttpDownloader", 4);
                return;
            }
            if (this.taskInfo.isPending()) {
                TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "完成：需要清理文件夹，开始清除");
                FileDeleter.delete(this.tempFile);
            }
            if (Md5Verifier.verify(this.taskInfo, this.tempFile)) {
                String renameResult = renameTempFile();
                // Any non-empty text is reported as the DataException message.
                if (TextUtil.isEmpty(renameResult)) {
                    // get(true) is called on the task before onComplete, which receives the total
                    // size and a path built from the URL's file extension.
                    this.taskInfo.get(true);
                    onComplete(fileSize, buildFilePath(UrlUtils2.getFileExtension(this.taskInfo.getUrl())));
                    return;
                }
                onError(new DataException(renameResult));
                return;
            }
            // A failed checksum deletes the temporary file, so the next start requests from byte
            // 0.
            FileDeleter.deleteFile(this.tempFile);
            onError(new IllegalArgumentException("md5值校验失败,删除文件"));
        }
    }

    /**
     * Returns an empty string on success and an error message otherwise. The checks run in this
     * order: cancel, then an unreadable or empty temporary file, then File.renameTo, whose false
     * result gives the last message.
     */
    private String renameTempFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25651, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (canceled) {
            return "Request was Canceled!";
        } else {
            if (!this.tempFile.canRead() || this.tempFile.length() <= 0) {
                return "Download temporary file was invalid!";
            }
            return this.tempFile.renameTo(this.finalFile) ? "" : "Can't rename the download temporary file!";
        }
    }

    /**
     * Appends .tmp to the given path, so video/a.mp4 maps to video/a.mp4.tmp.
     */
    private String getTempPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25653, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : path + ".tmp";
    }

    // Resumes from one byte before the end of the temporary file.
    private long getDownloadedSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25652, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // A missing or empty file has length 0, which gives -1 and is clamped to 0, while a
        // 1001-byte file gives 1000.
        long length = this.tempFile.length() - 1;
        if (length < 0) {
            return 0;
        }
        return length;
    }

    /**
     * Handles a target file that already exists, and start passes the file's length for both
     * arguments. If the MD5 check fails, the file is deleted and false tells start to download. If
     * it passes, progress is reported at 100, onComplete is called with size 0, and true tells
     * start to skip the download.
     */
    private boolean checkExistingFile(long fileSize, long downloadedSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(fileSize), new Long(downloadedSize)}, this, changeQuickRedirect, false, 25649, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "文件存在: 开始校验");
        if (!Md5Verifier.verify(this.taskInfo, this.finalFile)) {
            TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "文件存在: 校验失败, 删除文件");
            FileDeleter.deleteFile(this.finalFile);
            return false;
        }
        if (this.taskInfo.isPending()) {
            TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "完成：需要清理文件夹，开始清除");
            FileDeleter.delete(this.finalFile);
        }
        this.taskInfo.setCompleteTime(fileSize);
        TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "文件存在: md5校验通过, 直接完成  path [ fileType:" + this.taskInfo.getFileType() + " " + this.taskInfo.getDownPath() + " ] ");
        onProgress(fileSize, downloadedSize, 100);
        this.taskInfo.get(false);
        onComplete(0, buildFilePath(UrlUtils2.getFileExtension(this.taskInfo.getUrl())));
        return true;
    }

    /**
     * Sets canceled so that the read loop and the later checks stop, and cancels the in-flight
     * OkHttp call when a connection exists. Any error here is only logged.
     */
    @Override
    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25654, new Class[0], Void.TYPE).isSupported) {
            try {
                this.canceled = true;
                TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "取消下载, taskInfo [ " + this.taskInfo + " ]");
                if (this.connection != null) {
                    okhttp3.Call call = this.connection.call;
                    if (call != null) {
                        call.cancel();
                    }
                }
            } catch (Exception e) {
                TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "取消下载 error ：" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Resets both flags, then either finishes from an existing valid target file or connects and
     * hands the response to dealCommonResponse. Failures go to onError and nothing is thrown to
     * the caller.
     */
    @Override
    public void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25647, new Class[0], Void.TYPE).isSupported) {
            TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "开始下载：taskInfo [ " + this.taskInfo + " ] ");
            this.canceled = false;
            this.stopped = false;
            android.os.Process.setThreadPriority(1);
            if (this.taskInfo != null) {
                // In single mode an existing target is deleted first, which forces a fresh
                // download.
                if (this.taskInfo.isSingleMode() && this.finalFile.exists()) {
                    FileDeleter.deleteSilently(this.finalFile);
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", " 文件存在: 强制更新, 进行删除 path [ " + this.taskInfo.getDownPath() + " ] ");
                }
                // checkExistingFile runs only when the target exists, and a false result, meaning
                // the file was deleted after a failed check, falls through to the download.
                if (!this.finalFile.exists() || !checkExistingFile(this.finalFile.length(), this.finalFile.length())) {
                    DownloadListener4 downloadListener4 = this.listener;
                    if (downloadListener4 != null) {
                        downloadListener4.onStart();
                    }
                    if (this.requestBuilder == null) {
                        this.requestBuilder = new Request.Builder();
                    }
                    if (TextUtils.isEmpty(this.taskInfo.getCurrentUrl())) {
                        TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "下载url为空...");
                        onError(new NullPointerException("下载 url 为空"));
                        return;
                    }
                    this.requestBuilder.url(this.taskInfo.getCurrentUrl());
                    // With no temporary file the header is bytes=0-; a 1001-byte temporary file
                    // gives bytes=1000-.
                    long downloadedSize = getDownloadedSize();
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "断点下载 Header-RANGE [bytes=" + downloadedSize + "-] 临时文件路径:" + this.tempFile.getAbsolutePath());
                    this.requestBuilder.header("RANGE", "bytes=" + downloadedSize + "-");
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "开始进行连接...url=" + this.taskInfo.getCurrentUrl());
                    // The result is stored in the field before its response is used, so a
                    // concurrent cancel can cancel this call.
                    this.connection = OkHttpExecutor2.executeSync(this.requestBuilder, 30, 30, "");
                    Response response = this.connection.response;
                    if (this.connection.success) {
                        TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "连接成功...url=" + this.taskInfo.getCurrentUrl());
                        dealCommonResponse(response, downloadedSize);
                        return;
                    }
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "连接失败...url=" + this.taskInfo.getCurrentUrl());
                    // Status 1 marks a failed connection while canceled is set, in place of an
                    // error report.
                    if (this.canceled) {
                        reportStatus("ERLog_down_OkhttpDownloader", 1);
                    } else {
                        // A null response is reported with code -1, followed by the connection's
                        // error message.
                        onError(new CodecException("请求失败 code [ " + (response == null ? -1 : response.code()) + " ]" + this.connection.errorMessage));
                    }
                } else {
                    TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", " 文件存在且不用更新, 不进行下载：" + this.taskInfo.getCurrentUrl());
                }
            }
        }
    }

    /**
     * Runs BaseDownloader.stop and also sets canceled, so a running read loop exits on its next
     * pass.
     */
    @Override
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25655, new Class[0], Void.TYPE).isSupported) {
            super.stop();
            this.canceled = true;
            TaskDownloadService.logger.e("ERLog_down_OkhttpDownloader", "停止下载, taskInfo [ " + this.taskInfo + " ]");
        }
    }
}

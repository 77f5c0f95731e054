/*
 * Downloads one offline task's file over OkHttp into a sibling ".tmp" file, resuming with an HTTP
 * Range request, then checks its MD5 and renames it onto the target path. start accepts an
 * existing target whose MD5 matches; otherwise it sends the request and hands the response to
 * downloadBody, which validates Content-Range, positions the temp file and streams into it.
 * onDownloadComplete then verifies and renames. The canceled flag is checked between these steps
 * and before every read, and a cancel seen there reports a numbered status instead of failing.
 */
package com.baidu.media;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader extends DownloadTask2 {
    private File targetFile;
    private File tempFile;
    private Request.Builder request;
    private OkHttpExecutor.SyncResponse syncResult;
    private String downloadPath;
    /**
     * Declared volatile so a cancel() from another thread is seen by the read loop that start
     * drives.
     */
    private volatile boolean canceled;
    public OkHttpDownloader(OffLineTaskInfo taskInfo) {
        super(taskInfo);
        request = new Request.Builder();
        downloadPath = taskInfo.getDownPath();
        targetFile = new File(downloadPath);
        // For a download path a/b.zip the partial data lives in a/b.zip.tmp until verification
        // renames it.
        tempFile = new File(tempPathOf(taskInfo.getDownPath()));
    }

    @Override
    public void start() {
        DebugLogger3 logger = OfflineDownloadConfig.OFFLINE_DOWN;
        logger.e("ERLog_down_OkhttpDownloader", "开始下载：" + "taskInfo [ " + taskInfo + " ] ");
        // Cleared at each start, so a cancel from an earlier run does not abort this one.
        canceled = false;
        // Sets the calling thread's nice value to 1, just below default priority; all the work
        // below runs on this thread.
        Process.setThreadPriority(1);

        // Upgrade tasks delete the old target so it is fetched again instead of being accepted by
        // the MD5 check below.
        if (taskInfo.isUpgrade() && targetFile.exists()) {
            FileUtils5.deleteFileTree(targetFile);
            logger.e("ERLog_down_OkhttpDownloader", " 文件存在: 强制更新, 进行删除 path [ " + taskInfo.getDownPath() + " ] ");
        }

        long targetFileLen = targetFile.length();

        // A target whose MD5 matches finishes the task at once, without calling onStart; one that
        // fails is deleted inside the check and the download goes ahead.
        if (targetFile.exists() && checkExistingFile(targetFileLen, targetFileLen)) {
            logger.e("ERLog_down_OkhttpDownloader", " 文件存在且不用更新, 不进行下载：" + taskInfo.getCurrentUrl());
            return;
        }

        if (listener != null) {
            listener.onStart();
        }

        if (null == request) {
            request = new Request.Builder();
        }

        String currentUrl = taskInfo.getCurrentUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            logger.e("ERLog_down_OkhttpDownloader", "下载url为空...");
            fail(new NullPointerException("下载 url 为空"));
            return;
        }

        request.url(currentUrl);
        // Resumes one byte early: a 5000-byte temp file gives "bytes=4999-", and downloadBody
        // seeks to 4999, so the last stored byte is written again.
        long downloadedSize = getDownloadedLength();

        // 从临时文件已有长度处断点续传
        request.header("RANGE", "bytes=" + downloadedSize + "-");
        logger.e("ERLog_down_OkhttpDownloader", "开始进行连接...");
        syncResult = OkHttpExecutor.executeSyncRequest(request, 30, 30, "");
        Response connection = syncResult.response;
        boolean success = syncResult.success;

        if (!success) {
            logger.e("ERLog_down_OkhttpDownloader", "连接失败...");
            // A failed connection after cancel is reported as status 1 rather than passed to fail.
            if (canceled){
                reportStatus("ERLog_down_OkhttpDownloader", 1);
                return;
            }
            fail(new PlaybackException2("请求失败 code [ " + (connection == null ? -1 : connection.code()) + " ]"));
            return;
        }
        logger.e("ERLog_down_OkhttpDownloader", "连接成功...");

        downloadBody(connection);
    }

    // 校验文件
    private boolean checkExistingFile(long targetSize, long fileSize) {

        // On MD5 mismatch the target is deleted and false sends start on to download. On a match
        // it reports 100% with both sizes equal to the file length and finishes with size 0.
        DebugLogger3 logger = OfflineDownloadConfig.OFFLINE_DOWN;
        logger.e("ERLog_down_OkhttpDownloader", "文件存在: 开始校验");
        if (!OfflineFileVerifier.verifyMd5(taskInfo, targetFile)) {
            logger.e("ERLog_down_OkhttpDownloader", "文件存在: 校验失败, 删除文件");
            FileUtils5.deleteFile(targetFile);
            return false;
        }
        if (taskInfo.isCleanPath()) {
            logger.e("ERLog_down_OkhttpDownloader", "完成：需要清理文件夹，开始清除");
            FileUtils5.cleanSiblings(targetFile);
        }
        logger.e("ERLog_down_OkhttpDownloader", "文件存在: md5校验通过, 直接完成 "
                + " path [ " + taskInfo.getDownPath() + " ] ");
        onProgress(targetSize, fileSize, 100);
        finish(0, localPathOf(ValueConverters.normalizeUrl(taskInfo.getUrl())));
        return true;
    }

    @Override
    public void cancel() {
        // The flag takes effect only at the next check, so a read already in progress completes
        // before the loop stops.
        super.cancel();
        canceled = true;
        OfflineDownloadConfig.OFFLINE_DOWN.e("ERLog_down_OkhttpDownloader","停止下载, "+"taskInfo [ " + taskInfo + " ]");
    }


    private String tempPathOf(String targetPath) {
        return targetPath + ".tmp";
    }

    private long getDownloadedLength() {
        // One byte is held back from the resume offset: a missing or empty temp file gives 0 - 1,
        // clamped to 0, and a 1-byte file also gives 0.
        long length = tempFile.length() - 1;
        return length < 0L ? 0L : length;
    }

    private void downloadBody(Response response) {
        try {
            okhttp3.ResponseBody body = response.body();
            if (null == body) {
                fail(new NullPointerException("响应头为空"));
                return;
            }

            // A cancel seen after connecting closes the body and reports status 2.
            if (canceled) {
                reportStatus("ERLog_down_OkhttpDownloader", 2);
                body.close();
                return;
            }

            // With Range support contentLength counts only the remaining bytes, so the held-back
            // offset is added: offset 4999 and 5001 remaining give 10000, and the expected header
            // text becomes "bytes 4999-9999".
            long totalSize = body.contentLength();
            long downloadedSize = getDownloadedLength();
            boolean supportsRange = HttpRangeUtils.supportsRange(response);

            if(supportsRange){
                totalSize += downloadedSize;
                String realRangeValue = HttpRangeUtils.getHeader(response, "Content-Range");
                if (!TextUtils.isEmpty(realRangeValue)) {
                    String assumedRangeValue = "bytes " + downloadedSize + "-" + (totalSize - 1);
                    DebugLogger3 logger = OfflineDownloadConfig.OFFLINE_DOWN;
                    logger.e("ERLog_down_OkhttpDownloader", "assumeRangeValue " + assumedRangeValue + " realRangeValue " + realRangeValue);
                    // The server value, such as "bytes 4999-9999/10000", must contain that text.
                    // Otherwise the temp file is deleted and the task fails, so the next start
                    // begins from byte 0; an absent Content-Range skips this check.
                    if (TextUtils.indexOf(realRangeValue, assumedRangeValue) == -1) {
                        FileUtils5.deleteFile(tempFile);
                        body.close();
                        fail(new VideoException("临时文件有问题"));
                        logger.e("ERLog_down_OkhttpDownloader", "错误：临时文件有问题,删除文件, 重新下载");
                        return;
                    }
                }
            }


            downloadedSize = getDownloadedLength();
            RandomAccessFile file = new RandomAccessFile(tempFile, "rw");
            try {
                // Without Range support the server sends the whole file, so the temp file is
                // truncated and counting restarts at 0; with it, writing resumes at the held-back
                // offset.
                if (supportsRange) {
                    file.seek(downloadedSize);
                } else {
                    downloadedSize = 0L;
                    file.setLength(0L);
                }
            } catch (IOException positionError) {
                file.close();
                throw positionError;
            }

            // A cancel seen after positioning closes both file and body and reports status 3.
            if (canceled) {
                reportStatus("ERLog_down_OkhttpDownloader", 3);
                file.close();
                body.close();
                return;
            }


            DebugLogger3 logger = OfflineDownloadConfig.OFFLINE_DOWN;
            logger.e("ERLog_down_OkhttpDownloader","开始获取流: downloadedSize [ " + downloadedSize+" ] fileSize [ " + totalSize + " ] ");

            InputStream inputStream = body.byteStream();
            try {
                byte[] buffer = new byte[2048];

                // Cancel is checked before each 2048-byte read. The loop ends at end of stream or
                // on cancel, and both paths reach onDownloadComplete, which handles the cancel
                // case.
                while (true) {
                    if (canceled){
                        break;
                    }
                    int bytesRead;
                    bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    file.write(buffer, 0, bytesRead);
                    downloadedSize += bytesRead;
                    // The percentage is truncated toward zero: 5000 of 10000 bytes gives 50, and
                    // 9999 of 10000 gives 99.
                    onProgress(totalSize, downloadedSize, (int) (((float) downloadedSize * 1.0F / (float) totalSize) * 100));
                }

                logger.e("ERLog_down_OkhttpDownloader", "read: finish");
                onDownloadComplete(totalSize);

            } catch (Exception readError) {
                logger.e("ERLog_down_OkhttpDownloader", "read: error " + Log.getStackTraceString(readError));
                fail(readError);
            } finally {
                logger.e("ERLog_down_OkhttpDownloader", "close: url [ " + taskInfo.getCurrentUrl() + " ] ");
                body.close();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException streamCloseError) {
                        logger.e("ERLog_down_OkhttpDownloader", "close: 错误1");
                        fail(streamCloseError);
                    }

                }

                try {
                    file.close();
                } catch (Exception fileCloseError) {
                    logger.e("ERLog_down_OkhttpDownloader", "close： 错误2");
                    fail(fileCloseError);
                }

            }

        } catch (Exception e) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("ERLog_down_OkhttpDownloader", "close： 错误3");
            fail(e);
        }

    }


    private void onDownloadComplete(final long fileSize) {
        // A cancel that stopped the read loop ends here with status 4, so neither verification nor
        // finish runs.
        if (canceled) {
            reportStatus("ERLog_down_OkhttpDownloader" ,4);
            return;
        }
        if (taskInfo.isCleanPath()) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("ERLog_down_OkhttpDownloader", "完成：需要清理文件夹，开始清除");
            FileUtils5.cleanSiblings(tempFile);
        }

        // A verified temp file is renamed onto the target and the task finishes with the full
        // size. A failed check deletes the temp file, so the next attempt starts from byte 0.
        if (OfflineFileVerifier.verifyMd5(taskInfo, tempFile)) {
            String errMsg = renameTempFile();
            if (!TextUtil.isEmpty(errMsg)) {
                fail(new DataException(errMsg));
                return;
            }
            finish(fileSize, localPathOf(ValueConverters.normalizeUrl(taskInfo.getUrl())));

        } else {
            FileUtils5.deleteFile(tempFile);
            fail(new IllegalArgumentException("md5值校验失败,删除文件"));
        }
    }

    private String renameTempFile() {
        String errMsg;
        // Returns an empty string on success, otherwise a message for cancel, an unreadable or
        // zero-length temp file, or a failed rename.
        if (canceled) {
            errMsg = "Request was Canceled!";
            return errMsg;
        } else if (tempFile.canRead() && tempFile.length() > 0L) {
            if (tempFile.renameTo(targetFile)) {
                errMsg = "";
            } else {
                errMsg = "Can't rename the download temporary file!";
            }

            return errMsg;
        } else {
            errMsg = "Download temporary file was invalid!";
            return errMsg;
        }
    }
}

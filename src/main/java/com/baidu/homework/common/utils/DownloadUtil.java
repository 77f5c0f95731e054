/*
 * Saves remote or encoded content to local files in three ways: decoding a base64 string straight
 * to a file, streaming a URL into a file on an AsyncTask with progress sent to a notification and
 * a callback, and handing a URL to the Android DownloadManager. The AsyncTask path keeps a static
 * map from absolute file path to a weak reference of the running task, so a new download for the
 * same path cancels the earlier one, and tasks drop their entry when they finish or are cancelled.
 * The DownloadManager path checks the destination stays under external storage, enqueues the
 * request and records the returned id in a database table. Each method first offers the call to
 * PatchProxy and returns early when it reports the call handled.
 */
package com.baidu.homework.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Base64;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.baidu.android.db.model.SystemDownloadTaskModel;
import com.baidu.android.db.table.SystemDownloadTaskTable;
import com.baidu.homework.R;
import com.baidu.media.NotificationChecker;
import com.baidu.media.AppContext2;
import com.baidu.media.ChatLog2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.ProgressDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.OkHttpClientFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class DownloadUtil {
    /**
     * Passed to every static PatchProxy.proxy call in this class; the numeric argument beside it
     * differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by absolute file path. The weak reference lets a finished task be collected even if
     * its entry is still present, so get() may return null.
     */
    static Map<String, WeakReference<DownloadTask>> taskMap = new HashMap<>();
    public static final int SYS_DOWNLOAD_TYPE_UNKNOWN = 0;
    public static final int SYS_DOWNLOAD_TYPE_REWARD = 1;
    public static final int SYS_DOWNLOAD_TYPE_AD = 2;
    public static final int SYS_DOWNLOAD_TYPE_BANNER_AD = 4;
    public static final String CHANNEL_ID_ZYB_ZBK = "zybzbk_subscribe";
    public static final String CHANNEL_NAME_ZYB_ZBK = "zybzbk_subscribe_name";
    public static final String CHANNEL_TYPE_DOWNLOAD = "下载通知";
    public static final String CHANNEL_TYPE_MESSAGE = "消息通知";

    public interface Base64DownloadListener{
        void onResponse(File file);
        void onError(String error);
    }
    /**
     * Runs on the caller's thread and reports through exactly one listener call: onError on a
     * decode or write failure, otherwise onResponse with the written file.
     */
    public static void downLoadBaseToFile(String path, String patchFile, Base64DownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{path, patchFile, listener}, null, changeQuickRedirect, true, 9482, new Class[]{String.class, String.class, Base64DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        byte[] bytes;
        try {
            // Accepts plain base64 or a data URI. For "data:x;base64,AAAA" only "AAAA" is decoded.
            // With no comma, the index throws here and the listener gets onError.
            if (path.contains("base64")) {
                path = path.split(",")[1];
            }
            // Malformed input throws here and also goes to onError.
            bytes = Base64.decode(path, Base64.DEFAULT);
        } catch (Exception e) {
            // getMessage() can be null, so onError may receive null.
            listener.onError(e.getMessage());
            e.printStackTrace();
            return;
        }
        // FileOutputStream truncates any existing file at patchFile, so earlier content is
        // replaced, not appended to.
        File file = new File(patchFile);
        try (FileOutputStream outputStream = new FileOutputStream(file);) {
            outputStream.write(bytes);
            outputStream.flush();
            // The media-scanner broadcast is sent before onResponse, so the file is indexed as
            // soon as it is written.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            AppContext2.getApplication().sendBroadcast(intent);
            listener.onResponse(file);
        } catch (Exception e) {
            listener.onError(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * executeOnExecutor below needs API 11, which is why the method is annotated for that level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void download(final Activity act, final File file, final String url, final String broadcastName, String title,  final boolean useNotification, final ResultCallback16<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{act, file, url, broadcastName, title, new Byte(useNotification ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 9477, new Class[]{Activity.class, File.class, String.class, String.class, String.class, Boolean.TYPE, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // An earlier task for the same path is cancelled before the new one starts, so two tasks
        // never write the same file through this method. A collected reference yields null and is
        // simply dropped.
        if (taskMap.containsKey(file.getAbsolutePath())) {
            DownloadTask downloadTask = taskMap.remove(file.getAbsolutePath()).get();
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
        }
        DownloadTask task = new DownloadTask(act, file, url, broadcastName, title, useNotification, callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The map entry is stored after execution starts; the task's own onCancelled and
        // onPostExecute remove it later on the main thread.
        taskMap.put(file.getAbsolutePath(), new WeakReference<DownloadTask>(task));
    }

    /**
     * Persists the byte count written so far; called from the background loop at most about once
     * per second, not after the last chunk.
     */
    private static void saveFileLength(long fileLength) {
        if (PatchProxy.proxy(new Object[]{new Long(fileLength)}, null, changeQuickRedirect, true, 9478, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ApkInstallInfo.storeDownloadProgress(fileLength);
    }

    /**
     * Streams one URL into one file off the main thread. doInBackground publishes progress pairs
     * of (total, written), onProgressUpdate turns them into notification updates and percent
     * callbacks, and onPostExecute or onCancelled clears the map entry and the notification.
     */
    public static class DownloadTask extends AsyncTask<String, Long, Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Notification notification;
        private NotificationManager notificationManager;
        private NotificationCompat.Builder builder;
        private ResultCallback16<Integer> callback;
        /**
         * Write offset into the file and running byte count. It stays 0 for a new task unless set
         * from outside before execution, and is reset to 0 when the file does not exist yet.
         */
        public long startIndex;
        /**
         * Expected final file size, or -1 when the server sends no content length.
         */
        private long length;
        private File file;
        private String url;
        private boolean useNotification;
        private ProgressDialog progressDialog;

        public DownloadTask(final Activity act, final File file, final String url, final String broadcastName, String title, final boolean useNotification, final ResultCallback16<Integer> callback) {
            this.file = file;
            this.url = url;
            this.callback = callback;
            // Notifications are used only when the caller asks for them and the app's
            // notifications are enabled; otherwise notificationManager and builder stay null.
            this.useNotification = useNotification && NotificationChecker.isNotificationEnabled(BaseApplication.getApplication());
            if (this.useNotification) {
                notificationManager = (NotificationManager) BaseApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android O a builder needs a channel id, so CHANNEL_ID_ZYB_ZBK is passed
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder = new NotificationCompat.Builder(BaseApplication.getApplication(), CHANNEL_ID_ZYB_ZBK);
                } else {
                    builder = new NotificationCompat.Builder(BaseApplication.getApplication());
                }
                builder.setOngoing(true)
                        .setContentTitle(title)
                        .setTicker(broadcastName)
                        .setSmallIcon(R.drawable.ic_notification_download_progress)
                        .setContentText(BaseApplication.getApplication().getString(R.string.update_prompt))
                        .setWhen(System.currentTimeMillis())
                        .setUsesChronometer(true);
                // Every task uses the same notification id, so any notification left by an earlier
                // download is removed before this one posts its own.
                notificationManager.cancel(R.id.not_manager_id_downLoad);

            }
        }

        @Override
        public void onCancelled() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9485, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onCancelled();
            // Only removes the entry if it still points at this task. When download() replaces a
            // task, the old one's onCancelled runs after the new entry is stored, and an
            // unconditional remove would drop the new task.
            WeakReference<DownloadTask> ref = taskMap.get(file.getAbsolutePath());
            if (ref != null && ref.get() == this) {
                taskMap.remove(file.getAbsolutePath());
            }
            try {
                if (useNotification) notificationManager.cancel(R.id.not_manager_id_downLoad);
            } catch (Exception e) {
            }

        }

        @Override
        public Boolean doInBackground(String... arg0) {
            // Returns true when the stream ended or the loop stopped on cancellation, false on an
            // HTTP error status or any exception.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 9488, new Class[]{String[].class}, Boolean.class);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            BufferedInputStream inputStream = null;
            RandomAccessFile outputStream = null;
            try {
                // The (-1, -1) pair makes onProgressUpdate show an indeterminate bar and skip the
                // percent callback before the connection is opened.
                publishProgress(new Long(-1), new Long(-1));
                URL u = new URL(url);
                final long startTime = SystemClock.elapsedRealtime();
                // HTTP/1.1 only, no cache use or storage, and a 30-second connect and read
                // timeout. Setting Accept-Encoding stops OkHttp adding its own gzip header, so the
                // body's content length matches the bytes written.
                final Response response = OkHttpClientFactory.getInstance().createClientBuilder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .build().newCall(new Request.Builder()
                                .cacheControl(new CacheControl.Builder().noCache().noStore().build())
                                .addHeader("Accept-Encoding", "")
                                .addHeader("Connection", "close")
                                .addHeader("Accept-Encoding", "")
                                .url(u).build()).execute();
                // A non-2xx status closes the response and returns false without touching the
                // file.
                if (!response.isSuccessful()) {
                    response.close();
                    return false;
                }

                ResponseBody entity = response.body();
                inputStream = new BufferedInputStream(entity.byteStream());
                if (!file.exists()) {
                    startIndex = 0;
                    file.createNewFile();
                }
                long contentLength = entity.contentLength();
                // Example: startIndex 0 and content length 5000 give length 5000; an unknown
                // length of -1 gives -1, which later shows an indeterminate bar.
                length = contentLength >= 0 ? startIndex + contentLength : -1;
                // "rwd" writes content synchronously to storage. setLength sizes the file to the
                // full length, or to startIndex when the length is unknown, before writing begins
                // at startIndex.
                outputStream = new RandomAccessFile(file, "rwd");
                outputStream.setLength(length >= 0 ? length : startIndex);
                outputStream.seek(startIndex);
                byte[] buffer = new byte[2048];
                int len1 = 0;
                long lastPublishTime = SystemClock.elapsedRealtime();
                // isCancelled() is checked before each read, so cancel(true) stops the copy at the
                // next chunk of up to 2048 bytes.
                while (!isCancelled() && ((len1 = inputStream.read(buffer)) != -1)) {
                    outputStream.write(buffer, 0, len1);
                    startIndex += len1;
                    long current = SystemClock.elapsedRealtime();
                    // report progress at most once per second
                    if (current - lastPublishTime > 1000) {
                        publishProgress(new Long(length), new Long(startIndex));
                        // Progress is saved only on the same once-per-second tick that publishes
                        // it.
                        saveFileLength(startIndex);
                        lastPublishTime = current;
                    }
                }

                long duration = SystemClock.elapsedRealtime() - startTime;
                // A zero duration is raised to 1 ms so the speed division stays finite.
                if (duration == 0) {
                    duration = 1;
                }
                // Bytes per second: a length of 2,000,000 over 4000 ms gives 500,000.
                float speed = length / (duration / 1000f);
                if (StatisticsBase.enablePerformanceLog()) {
                    StatisticsBase.onNlogStatEvent("DOWNLOAD", "url", url, "duration", String.valueOf(duration), "speed", String.valueOf(speed));
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                if (StatisticsBase.enablePerformanceLog()) {
                    StatisticsBase.onNlogStatEvent("DOWNLOAD", "url", url, "error", e.getMessage());
                }
                // Failures are logged to statistics only when performance logging is enabled; the
                // partly written file is left in place.
                return false;
            } finally {
                // Streams are closed separately so a failure closing one does not skip closing the
                // other.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9486, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Not called after cancellation; onCancelled handles that case instead.
            taskMap.remove(file.getAbsolutePath());
            try {
                if (useNotification) notificationManager.cancel(R.id.not_manager_id_downLoad);
                // The callback receives 100 whatever the result, and exceptions from it or the
                // notification manager are ignored.
                callback.callback(100);
            } catch (Exception e) {
            }
        }

        @Override
        public void onProgressUpdate(Long... values) {
            if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 9487, new Class[]{Long[].class}, Void.TYPE).isSupported) {
                return;
            }
            // values[0] is the expected total and values[1] the bytes written, as passed to
            // publishProgress in doInBackground.
            long totle = values[0];
            long progress = values[1];
            try {
                if (useNotification) {
                    if (builder != null) {
                        // A negative total makes the bar indeterminate; both numbers are cast to
                        // int for the progress bar.
                        builder.setProgress((int) totle, (int) progress, totle >= 0 ? false : true);
                        notificationManager.notify(R.id.not_manager_id_downLoad, builder.build());
                    } else {
                        notification.contentView.setProgressBar(R.id.pb, (int) totle, (int) progress, totle >= 0 ? false : true);
                        notificationManager.notify(R.id.not_manager_id_downLoad, notification);
                    }
                }
                // Example: total 5000 and progress 1250 give 1250 / 5000 * 100 = 25. The (-1, -1)
                // start pair and a zero total skip this.
                if (totle > 0 && progress > 0)
                    callback.callback((int) (progress / (float) totle * 100));
            } catch (Exception e) {
            }
        }
    }




    /**
     * Returns the DownloadManager id, or -1 after showing an error toast when any step throws,
     * including a rejected path.
     */
    public static long systemDownload(Context context, int type, final String title, final String extra, final String url, final String dir) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Integer(type), title, extra, url, dir}, null, changeQuickRedirect, true, 9480, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class}, Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }
        try {
            // A non-null title is used as the file name; otherwise the name is guessed from the
            // URL.
            String fileName = null;
            if (title != null) {
                fileName = title;
            } else {
                fileName = URLUtil.guessFileName(url, null, null);
            }
            File storageDir = Environment.getExternalStorageDirectory();
            File targetDir = new File(storageDir + File.separator + dir);
            File targetFile = new File(targetDir + File.separator + fileName);
            // Rejects dir or fileName that resolve outside their parent, e.g. a dir of "a/../../x"
            // canonicalizes above external storage and throws, which the outer catch turns into
            // -1.
            if (!isWithin(storageDir, targetDir) || !isWithin(targetDir, targetFile)) {
                throw new IllegalArgumentException("invalid download path");
            }
            try {
                // Removes an earlier file at the target path before enqueueing; a failed delete or
                // exception here is only logged and the download still proceeds.
                File file = new File((Environment.getExternalStorageDirectory() + File.separator + dir + File.separator + fileName));
                ChatLog2.log("DownloadUtil.systemDownload filePath=[" + file.getAbsolutePath() + "]");
                if (file.exists()) {
                    boolean delete = file.delete();
                    ChatLog2.log("DownloadUtil.systemDownload delete=[" + delete + "]");
                }
            } catch (Exception e) {
                ChatLog2.log("DownloadUtil.systemDownload Exception=[" + e.getMessage() + "]");
                e.printStackTrace();
            }
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(fileName);
            request.setDestinationInExternalPublicDir(dir, fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Enqueue returns the id the system uses for this download; it becomes the record's
            // key below.
            long downloadId = downloadManager.enqueue(request);
            DialogUtil.showToast(context, "正在下载，通知栏查看进度", Toast.LENGTH_SHORT);
            // save system download task info to database
            SystemDownloadTaskModel systemDownloadTaskModel = new SystemDownloadTaskModel();
            systemDownloadTaskModel.id = downloadId;
            systemDownloadTaskModel.type = type;
            systemDownloadTaskModel.url = url;
            systemDownloadTaskModel.extra = extra;
            systemDownloadTaskModel.time = System.currentTimeMillis();
            // replace writes the record keyed by the download id, so a repeated id overwrites its
            // row.
            SystemDownloadTaskTable.replace(systemDownloadTaskModel);
            // Prunes records older than seven days: 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms,
            // which still fits in an int.
            SystemDownloadTaskTable.delete("time<?", System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000);
            return downloadId;
        } catch (Exception e) {
            DialogUtil.showToast(context, R.string.error_download, false);
            return -1;
        }
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved before the prefix test.
     */
    private static boolean isWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator keeps a sibling from matching, e.g. base "/sdcard/dl" does not
        // contain "/sdcard/dl2/f".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    public static void systemDownloadWithNoneWifiPrompt(final Activity context, final int type, final String extra, final String url, final String dir) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), extra, url, dir}, null, changeQuickRedirect, true, 9479, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On Wi-Fi the download starts at once; otherwise it starts only when the user presses the
        // right button. The returned id is discarded in both cases.
        if (NetUtils.isWifiConnected()) {
            systemDownload(context, type, extra, url, dir);
        } else {
            new DialogUtil().showDialog(context, "取消", "继续下载", new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9484, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    systemDownload(context, type, extra, url, dir);
                }

                // The left button only closes the dialog; no download is started.
                @Override
                public void OnLeftButtonClick() {
                }
            }, context.getString(R.string.download_hint_message));
        }
    }

    /**
     * Passes a null title, so the file name is always guessed from the URL.
     */
    public static long systemDownload(Context context, int type, final String extra, final String url, final String dir) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Integer(type), extra, url, dir}, null, changeQuickRedirect, true, 9481, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class}, Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        } else {
            return systemDownload(context, type, null, extra, url, dir);
        }
    }
}

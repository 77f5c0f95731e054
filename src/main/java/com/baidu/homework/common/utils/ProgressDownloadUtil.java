/*
 * Downloads a URL into a file on an AsyncTask. It reports percent progress to a listener at most
 * about every 100 ms, and the Boolean outcome to a callback on the UI thread. download starts a
 * task on the thread-pool executor and records it in taskMap under the file's absolute path. A
 * later download or cancle for the same path removes that entry, sets the task's isCancle flag and
 * cancels it. A task removes its own entry from onPostExecute or onCancelled, and a cancelled task
 * reports false through onCancelled.
 */
package com.baidu.homework.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.baidu.media.ApiHost;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.net.factory.OkHttpClientFactory;
import com.baidu.homework.common.statistics.CommonStatistics;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.utils.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 支持进度显示的下载
 */
public class ProgressDownloadUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    static CommonLog log = CommonLog.getLog("ProgressDownloadUtil");
    public static class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Held weakly so the task does not keep the activity alive; it is read only to decide
         * whether to send the download-time statistic.
         */
        private WeakReference<Activity> activity;
        private File file;
        private final String url;
        /**
         * The response's content length narrowed to int; when the server gives no length it is -1,
         * and no percentages are reported.
         */
        private int length;

        private DialogUtil dialogUtil = new DialogUtil();
        private OnProgressChangeListener mOnProgressChangeListener;

        private ResultCallback16<Boolean> callback;

        /**
         * Set by download and cancle before cancel(true), and checked by doInBackground together
         * with isCancelled().
         */
        boolean isCancle = false;

        public DownloadTask(Activity activity, File file, String url, ResultCallback16<Boolean> callback,
                OnProgressChangeListener onProgressChangeListener) {
            this.activity = new WeakReference<>(activity);
            this.file = file;
            this.url = url;
            this.callback = callback;
            this.mOnProgressChangeListener = onProgressChangeListener;
        }

        /**
         * 这里是异步线程
         */
        @Override
        public Boolean doInBackground(String... params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ params }, this, changeQuickRedirect, false, 9689, new Class[]{ String[].class }, Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            InputStream input = null;
            OutputStream output = null;
            try {
                // A length of -1 fails the length > 0 test in onProgressUpdate, so this first
                // update reaches no listener.
                publishProgress(-1, -1);
                // 创建下载任务，并执行
                URL target = new URL(url);
                // A new client is built per download from the shared factory builder, with 30 s
                // connect and read timeouts. The noCache request header asks for a fresh response
                // from the network.
                OkHttpClient client = OkHttpClientFactory.getInstance().createClientBuilder()
                        .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
                Request.Builder requestBuilder = new Request.Builder().cacheControl(
                        new CacheControl.Builder().noCache().build()).url(target);
                processRequest(requestBuilder);
                Request request = requestBuilder.build();
                Response response = client.newCall(request).execute();
                // A non-2xx response is closed and reported as false before any file is touched.
                if (!response.isSuccessful()) {
                    response.close();
                    return false;
                }
                ResponseBody body = response.body();
                input = body.byteStream();
                if (!file.exists()) {
                    file.createNewFile();
                }
                output = new FileOutputStream(file);
                // contentLength returns a long; unknown is -1, which also passes the free-space
                // check below.
                length = (int) body.contentLength();

                // This check comes after the output stream is opened, so a cancelled task may
                // still leave the file emptied.
                if (isCancle) {
                    log.e("doInBackground isCancle1 : " + isCancle);
                    return false;
                }

                if (length > FileUtils
                    .getFreeSpace(BaseAppManager.getApplication().getExternalFilesDir(null))) {
                    // 手机剩余空间不够
                    CommonStatistics.onNlogStatEvent("VIDEO_ERROR_NOT_ENOUGH_SPACE");
                    dialogUtil.dismissViewDialog();
                    DialogUtil.showToast(BaseAppManager.getApplication(), ResourceUtils.getString(R.string.no_space_error), false);
                    return false;
                }

                // Copies in 1 KB chunks until end of stream, until AsyncTask cancellation, or
                // until isCancle is set.
                byte data[] = new byte[1024];
                int total = 0;
                int count;
                long longtimes = SystemClock.elapsedRealtime();
                long last = longtimes;
                while (!isCancelled() && (count = input.read(data)) != -1) {
                    // 下载中
                    if (isCancle) {
                        log.e("doInBackground isCancle2 : " + isCancle);
                        return false;
                    }
                    total += count;
                    output.write(data, 0, count);
                    long temp = SystemClock.elapsedRealtime();
                    // Throttles updates. With start 0 and chunks at 50, 120, 180 and 230 ms,
                    // updates go out at 120 and 230, and the one at 180 is skipped. The last chunk
                    // may not be published, so the listener need not see 100.
                    if (temp - last > 100) {
                        // 回调可能会比较频繁，每隔100ms回调一次
                        last = temp;
                        publishProgress(length, total);
                    }
                }
                log.e("doInBackground isCancle3 : " + isCancle);
                // Whole seconds by integer division, so 2500 ms records 2.
                long timevlaue = (SystemClock.elapsedRealtime() - longtimes)/1000;
                Activity activity = this.activity.get();
                if(activity != null) {
                    CommonStatistics.onNlogStatEvent("VIDEO_PLUGIN_DOWNLOAD_TIME", Long.toString(timevlaue) == null ? "null" : Long.toString(timevlaue));
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached after any exception; the finally block closes whichever streams were opened.
            return false;
        }

        /**
         * 这里的Integer参数对应AsyncTask中的第二个参数
         * 在doInBackground方法当中，，每次调用publishProgress方法都会触发onProgressUpdate执行
         * onProgressUpdate是在UI线程中执行
         */
        @Override
        public void onProgressUpdate(Integer... progress) {
            if (PatchProxy.proxy(new Object[]{ progress }, this, changeQuickRedirect, false, 9687, new Class[]{ Integer[].class }, void.class).isSupported) {
                return;
            }

            // progress[0] is the total length and progress[1] the bytes so far. 100L forces long
            // arithmetic, so 5,000,000 of 20,000,000 gives 25 without int overflow.
            int length = progress[0];
            int percentCounts = progress[1];
            //如果文件长度大于零
            if (length > 0) {
                // Exceptions here, including a NullPointerException from a null listener, are
                // swallowed.
                try {
                    mOnProgressChangeListener.OnProgressChange((int) (100L * percentCounts / length));
                    log.e("onProgressUpdate : " + percentCounts + "/" + length
                        + ", " + (int) (100L * percentCounts / length));
                    log.e("onProgressUpdate isCancle : " + isCancle);

                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onCancelled() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9685, new Class[0], void.class).isSupported) {
                return;
            }

            super.onCancelled();
            // After cancel, AsyncTask calls this instead of onPostExecute. Both paths drop the map
            // entry for this file's path; here only while the entry still refers to this task.
            WeakReference<DownloadTask> current = taskMap.get(file.getAbsolutePath());
            if (current != null && current.get() == this) {
                taskMap.remove(file.getAbsolutePath());
            }
            // A cancelled task reports false, since AsyncTask skips onPostExecute after a cancel.
            try {
                if (callback != null) {
                    callback.callback(false);
                    log.e("onCancelled");
                    log.e("onCancelled : isCancle" + isCancle);

                }
            } catch (Exception e) {
                log.e("" + e);
            }
        }

        /**
         * 这里是UI线程
         */
        @Override
        public void onPostExecute(Boolean aBoolean) {
            if (PatchProxy.proxy(new Object[]{ aBoolean }, this, changeQuickRedirect, false, 9686, new Class[]{ Boolean.class }, void.class).isSupported) {
                return;
            }

            taskMap.remove(file.getAbsolutePath());

            log.e("onPostExecute isCancle : " + isCancle);

            // Guards against a second callback for a cancelled task, whose result is delivered by
            // onCancelled.
            if (isCancelled()) {
                return;
            }
            try {
                if (callback != null) {
                    callback.callback(aBoolean);
                    log.e("onPostExecute : " + aBoolean);
                }
            } catch (Exception e) {
            }
        }

        private void processRequest(Request.Builder requestBuilder) {
            if (PatchProxy.proxy(new Object[]{ requestBuilder }, this, changeQuickRedirect, false, 9688, new Class[]{ Request.Builder.class }, void.class).isSupported) {
                return;
            }

            if (requestBuilder != null) {
                Map<String, String> cookies = ApiHost.getCookies();
                if (cookies != null && !cookies.isEmpty()) {
                    String key;
                    String value;

                    // The header is added in the loop's update clause, after the body has read the
                    // key and its value, so every cookie entry becomes a request header named by
                    // its key.
                    for (Iterator iterator = cookies.keySet().iterator(); iterator.hasNext(); requestBuilder.addHeader(key, value)) {
                        key = (String) iterator.next();
                        value = cookies.get(key);
                    }

                }
            }
        }
    }

    /**
     * Values are weak, so the map does not keep tasks alive; an entry whose task was collected
     * yields null and is just removed.
     */
    static Map<String, WeakReference<DownloadTask>> taskMap = new HashMap<>();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void download(Activity activity, File file, String url, ResultCallback16<Boolean> callback,
            OnProgressChangeListener onProgressChangeListener) {

        if (PatchProxy.proxy(new Object[]{ activity, file, url, callback, onProgressChangeListener }, null, changeQuickRedirect, true, 9683, new Class[]{ Activity.class, File.class, String.class, ResultCallback16.class, OnProgressChangeListener.class }, void.class).isSupported) {
            return;
        }

        if (taskMap.containsKey(file.getAbsolutePath())) {
            // Replacing a download for the same path stops the old task first, so two tasks do not
            // write one file at once.
            DownloadTask task = taskMap.remove(file.getAbsolutePath()).get();
            if (task != null) {
                task.isCancle = true;
                task.cancel(true);
            }
        }

        DownloadTask d = new DownloadTask(activity, file, url, callback, onProgressChangeListener);
        // THREAD_POOL_EXECUTOR lets downloads of different files run in parallel rather than on
        // AsyncTask's serial default.
        d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        //缓存task
        taskMap.put(file.getAbsolutePath(), new WeakReference<DownloadTask>(d));
    }

    /**
     * Same stop path as in download but starts nothing; if the cancel takes effect, the callback
     * receives false through onCancelled.
     */
    public static void cancle(File file) {
        if (PatchProxy.proxy(new Object[]{ file }, null, changeQuickRedirect, true, 9684, new Class[]{ File.class }, void.class).isSupported) {
            return;
        }

        if (taskMap.containsKey(file.getAbsolutePath())) {
            DownloadTask task = taskMap.remove(file.getAbsolutePath()).get();
            if (task != null) {
                task.isCancle = true;
                task.cancel(true);
            }
        }
    }

    /**
     * Receives the integer percent from onProgressUpdate on the UI thread.
     */
    public interface OnProgressChangeListener {
        void OnProgressChange(int progress);
    }
}

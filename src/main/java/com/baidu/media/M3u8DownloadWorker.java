/*
 * Prepares an m3u8 download and reports readiness or failure to a listener on the main thread.
 * Nothing runs until setListener, which stores the listener, makes a new config holder and
 * DownloadState, then calls startDownload. startDownload resets the state and copies the
 * constructor values into it. With a non-empty keyUrl it waits for M3u8Cache.fetchM3u8Async and
 * takes the returned path as the state's url; otherwise it takes savePath directly. dispatchStart
 * then posts onReady with the config and the state, while a failed fetch posts onFailed through
 * postResult.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class M3u8DownloadWorker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private boolean decryptEnabled;
    /**
     * Null until setListener creates it; startDownload writes into it, so it must exist before a
     * download starts.
     */
    private DownloadState downloadState;
    /**
     * Both onReady and onFailed are posted through this main-looper handler, so the listener runs
     * on the main thread even when the fetch answers on another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener5 listener;
    /**
     * Created empty in setListener and passed to onReady; this class never fills it.
     */
    private StringListHolder config;
    private String keyUrl;
    private String savePath;
    private int taskId;
    private int retryCount;
    private String url;

    /**
     * Only stores the values; no work starts until setListener is called.
     */
    public M3u8DownloadWorker(Context context, String url, String savePath, String keyUrl, boolean decryptEnabled, int taskId, int retryCount) {
        this.context = context;
        this.url = url;
        this.savePath = savePath;
        this.keyUrl = keyUrl;
        this.decryptEnabled = decryptEnabled;
        this.taskId = taskId;
        this.retryCount = retryCount;
    }

    /**
     * Always delivers onFailed on the main thread. Type "" follows an "error" result from the m3u8
     * fetch, and "download" follows an empty returned path.
     */
    private void postResult(final String type, int code, final String message) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(code), message}, this, changeQuickRedirect, false, 19220, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19226, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                listener.onFailed(savePath, type, message);
                "".equals(type);
            }
        });
    }

    private void startDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.downloadState.downloadedBytes = 0;
        this.downloadState.totalBytes = 0;
        this.downloadState.resumable = false;
        this.downloadState.errorMessage = "";
        this.downloadState.title = this.url;
        // The state's status field carries taskId and its duration field carries retryCount, so
        // readers of DownloadState find them under those names.
        this.downloadState.status = this.taskId;
        this.downloadState.duration = this.retryCount;
        // A non-empty keyUrl switches to the asynchronous fetch, and downloadState.url stays unset
        // until the callback arrives.
        if (!TextUtils.isEmpty(this.keyUrl)) {
            M3u8Cache.fetchM3u8Async(this.decryptEnabled, this.keyUrl, this.savePath, new PairCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete(Object obj, Object obj2) {
                    if (PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 19224, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onDecrypted((String) obj, (String) obj2);
                }

                public void onDecrypted(String path, String result) {
                    if (PatchProxy.proxy(new Object[]{path, result}, this, changeQuickRedirect, false, 19223, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An "error" result wins even when a path is also given; only a non-error
                    // result with a non-empty path goes on to dispatchStart.
                    if ("error".equals(result)) {
                        postResult("", 0, "下载解密保存m3u8失败");
                    } else if (!TextUtils.isEmpty(path)) {
                        downloadState.url = path;
                        dispatchStart();
                    } else {
                        postResult("download", 0, "下载解密保存m3u8失败");
                    }
                }
            });
            return;
        }
        this.downloadState.url = this.savePath;
        dispatchStart();
    }

    private void dispatchStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // startDownload has just set resumable to false, so on both paths the counters are zeroed
        // again here.
        if (!this.downloadState.resumable) {
            this.downloadState.downloadedBytes = 0;
            this.downloadState.totalBytes = 0;
        }
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19225, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                listener.onReady(config, downloadState);
            }
        });
    }

    public void setListener(DownloadListener5 listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19217, new Class[]{DownloadListener5.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calling this again replaces the listener, config and state, and starts another download.
        this.listener = listener;
        this.config = new StringListHolder();
        this.downloadState = new DownloadState();
        startDownload();
    }
}

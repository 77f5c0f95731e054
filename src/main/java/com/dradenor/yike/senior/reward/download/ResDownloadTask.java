/*
 * Runs one resource download for a single URL and reports the outcome to one DownloadListener.
 * start stores the listener and calls run only when that listener is non-null. run either fails at
 * once for a missing context or empty URL, or hands the URL to Net.download, whose success and
 * error callbacks both set isFinish before notifying. Each callback reads the listener from the
 * field when it fires, so a later setListener call redirects the result.
 */
package com.dradenor.yike.senior.reward.download;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ResDownloadTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on success and on failure alike, so it means the attempt has ended, not that it worked;
     * ResDownloader polls it to decide when every task is done.
     */
    private boolean isFinish = false;
    private DownloadListener mListener;
    private Context mContext;
    private String mUrl;

    public ResDownloadTask(Context context, String url) {
        mUrl = url;
        mContext = context;
    }

    private void run() {
        // If the Robust patch proxy reports the call as supported, a patch has handled it and this
        // body is skipped; the same guard opens the other methods here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This failure is reported synchronously, inside the start call, not from a network
        // callback.
        if (mContext == null || TextUtils.isEmpty(mUrl)) {
            isFinish = true;
            DownloadListener downloadListener = mListener;
            if (downloadListener != null) {
                downloadListener.onFail();
                return;
            }
            return;
        }
        Net.download(mContext, mUrl, new Net.SuccessListener<File>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 80239, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResDownloadTask.this.isFinish = true;
                if (ResDownloadTask.this.mListener != null) {
                    ResDownloadTask.this.mListener.onSuccess();
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 80241, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResDownloadTask.this.isFinish = true;
                if (ResDownloadTask.this.mListener != null) {
                    ResDownloadTask.this.mListener.onFail();
                }
            }
        });
    }

    public String getUrl() {
        return this.mUrl;
    }

    public boolean isFinish() {
        return this.isFinish;
    }

    public void setListener(DownloadListener downloadListener) {
        this.mListener = downloadListener;
    }

    public void start(DownloadListener downloadListener) {
        if (PatchProxy.proxy(new Object[]{downloadListener}, this, changeQuickRedirect, false, 80238, new Class[]{DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mListener = downloadListener;
        // With a null listener nothing is downloaded and isFinish stays false.
        if (downloadListener != null) {
            run();
        }
    }

    public interface DownloadListener {
        void onFail();

        void onSuccess();
    }
}

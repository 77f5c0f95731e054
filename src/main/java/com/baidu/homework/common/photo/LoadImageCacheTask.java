/*
 * Shows a large picture in a TouchImageView, using a locally cached copy when one exists and
 * downloading the picture first otherwise. doInBackground unpacks five positional params into
 * fields and looks up the cache file off the main thread. onPostExecute then either hands the
 * cached path straight to LoadImageTask or starts Net.download with the loading view shown. The
 * success callback passes the downloaded file's path to LoadImageTask. The fields filled in
 * doInBackground are what onPostExecute and both download callbacks read.
 */
package com.baidu.homework.common.photo;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.photo.core.TouchImageView;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 优先从缓存加载大图，缓存中没有时先下载再加载
 */
public class LoadImageCacheTask extends AsyncTask<Object, Void, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    Activity mActivity;
    TouchImageView mTouchImageView;
    String mUrl;
    View mLoadingView;

    void showHideLoading(boolean b) {
        // A null loading view turns both showing and hiding into no-ops.
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8057, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || mLoadingView == null) {
            return;
        }
        if (b) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * params: url, 序号, Activity, TouchImageView, loading view
     */
    @Override
    public String doInBackground(Object... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8055, new Class[]{Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Params are positional and cast without checks: fewer than five entries or a wrong type
        // throws here, and params[1] must be a non-null Integer to unbox.
        mUrl = (String) params[0];
        int id = (Integer) params[1];
        mActivity = (Activity) params[2];
        mTouchImageView = (TouchImageView) params[3];
        mLoadingView = (View) params[4];
        String path = null;
        // The index keeps pictures of one screen apart in the cache, e.g. id 3 gives
        // "cache_more_big_picture_path_3.jpg".
        String cacheFileName = "cache_more_big_picture_path_" + String.valueOf(id) + ".jpg";
        File file = Net.getImageCacheFile(mUrl, cacheFileName);
        // A null return means no cached copy, which sends onPostExecute down the download branch.
        if (file != null && file.exists()) {
            path = file.getAbsolutePath();
        }
        return path;
    }

    @Override
    public void onPostExecute(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 8056, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (path != null) {
            // Cache hit: no loading view is shown and decoding starts right away.
            new LoadImageTask().execute(path, mTouchImageView);
            return;
        }
        //download bitmap
        showHideLoading(true);
        Net.download(mActivity, mUrl,
                new Net.SuccessListener<File>() {
                    @Override
                    public void onResponse(File response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8060, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showHideLoading(false);
                        // mUrl is replaced by the local file path, so after a successful download
                        // it no longer holds the remote URL.
                        mUrl = response.getAbsolutePath();
                        new LoadImageTask().execute(mUrl, mTouchImageView);
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8062, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showHideLoading(false);
                        // The retry toast needs an activity; without one the failure only hides
                        // the loading view.
                        if (mActivity != null) {
                            DialogUtil.showToast(mActivity, R.string.retry_luru, false);
                        }
                    }
                }
        );
    }
}

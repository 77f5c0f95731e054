/*
 * Error screen for a failed package unzip, built on LiveBaseErrorView. Its message prefers the
 * inherited errorText, and retrying hands control back to the manager's loading view.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownType;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;

public class LiveUnzipError extends LiveBaseErrorView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveUnzipError(Activity activity, LiveDownManger liveDownManger) {
        super(activity, liveDownManger);
    }

    @Override
    public DownType getDownType() {
        return DownType.UNZIP_ERROR;
    }

    @Override
    public String getErrorContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76959, new Class[0], String.class);
        if (proxy.isSupported) return (String) proxy.result;
        // A non-empty inherited errorText takes precedence. A null or empty value falls back to
        // the default unzip message.
        return !TextUtils.isEmpty(errorText) ? errorText : "解压失败，请重试";
    }



    @Override
    public void retryLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the request error, retrying here does not reload entry data. It asks the manager
        // to show the loading view, passing true.
        liveDownManger.showLoadingView(true);
    }
}

/*
 * Completes a failed image's share of an upload batch by calling finishUpload with the listener's
 * view helper and URI list, on whatever thread runs it.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UiRetryRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UploadErrorListener listener;

    UiRetryRunnable(UploadErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4345, new Class[0], Void.TYPE).isSupported) {
            listener.uploader.finishUpload(listener.util, listener.list);
        }
    }
}

/*
 * Wraps a FileDownloader.DownloadCallback and forwards each response, error or cancel event to it
 * through ThreadUtils.runOnUiThread rather than calling it directly on the caller's thread.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.tp.ThreadUtils;

import java.io.File;

public class UiThreadDownloadCallback extends FileDownloader.DownloadCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final FileDownloader.DownloadCallback callback;

    /**
     * Package-private, so instances can only be created from within com.baidu.media.
     */
    UiThreadDownloadCallback(FileDownloader.DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 41979, new Class[]{File.class}, Void.TYPE).isSupported)
            return;

        // The callback is copied into a local before the lambda; inside it, a second, static
        // PatchProxy check can replace the forwarded call itself.
        final FileDownloader.DownloadCallback callback = this.callback;

        ThreadUtils.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{callback, file}, null, changeQuickRedirect, true, 41982, new Class[]{FileDownloader.DownloadCallback.class, File.class}, Void.TYPE).isSupported)
                return;

            callback.onResponse(file);
        });
    }

    @Override
    public void onError(RequestException errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 41980, new Class[]{RequestException.class}, Void.TYPE).isSupported)
            return;

        final FileDownloader.DownloadCallback callback = this.callback;

        ThreadUtils.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{callback, errorMsg}, null, changeQuickRedirect, true, 41981, new Class[]{FileDownloader.DownloadCallback.class, RequestException.class}, Void.TYPE).isSupported)
                return;

            callback.onError(errorMsg);
        });
    }

    @Override
    public void onCancel() {
        // Unlike the other two events, cancel has no PatchProxy hook at either level.
        final FileDownloader.DownloadCallback callback = this.callback;
        ThreadUtils.runOnUiThread(() -> callback.onCancel());
    }
}

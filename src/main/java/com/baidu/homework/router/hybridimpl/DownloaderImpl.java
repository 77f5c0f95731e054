/*
 * Passes download requests from the hybrid layer to the app's download helpers. systemDownload
 * runs the blocking DownloadUtil call on a shared executor, then posts the boolean result to the
 * UI thread, where the caller's callback runs. saveFileToGalaxy saves nothing and only answers
 * false.
 */
package com.baidu.homework.router.hybridimpl;

import android.app.Activity;
import android.content.Context;

import com.baidu.media.BooleanCallback;
import com.baidu.media.ExecutorPools;
import com.baidu.media.FileDownloader;
import com.baidu.homework.common.utils.DownloadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.tp.ThreadUtils;

public class DownloaderImpl implements FileDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void systemDownload(final Context context, int id, String title, final String url, String description, final BooleanCallback callback) {
        // When a Robust hot patch in changeQuickRedirect handles this method, isSupported is true
        // and the original body is skipped. Each method in this class starts with the same guard.
        if (PatchProxy.proxy(new Object[]{context, new Integer(id), title, url, description, callback}, this, changeQuickRedirect, false, 16171, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, BooleanCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // DownloadUtil.systemDownload is called synchronously and its return value is needed, so
        // the call runs on the executor and not on the caller's thread.
        ExecutorPools.getDefaultConfig().execute(new Runnable() { // from class: com.baidu.homework.router.hybridimpl.DownloaderImpl.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16172, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A return of -1 becomes false and every other value becomes true.
                final boolean ret = DownloadUtil.systemDownload(context, 0, title, url, description) != -1;
                ThreadUtils.runOnUiThread(new Runnable() { // from class: com.baidu.homework.router.hybridimpl.DownloaderImpl.1.1
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16173, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // This runs inside ThreadUtils.runOnUiThread, so the callback may touch
                        // views.
                        callback.onResult(ret);
                    }
                });
            }
        });
    }

    @Override // com.baidu.media.FileDownloader
    public void saveFileToGalaxy(Activity activity, String filePath, BooleanCallback callback) {
        // A null callback returns early, because reporting a result is the method's only effect.
        if (PatchProxy.proxy(new Object[]{activity, filePath, callback}, this, changeQuickRedirect, false, 16170, new Class[]{Activity.class, String.class, BooleanCallback.class}, Void.TYPE).isSupported || callback == null) {
            return;
        }
        // This reports false unconditionally, and no file at filePath is read or copied.
        callback.onResult(false);
    }
}

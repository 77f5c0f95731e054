/*
 * Receives engine events for one download started by GuardDownloadManager.startSingleDownload.
 * Native work requests run directly on the calling thread. Completion and progress are wrapped in
 * SingleCompleteRunnable and SingleProgressRunnable and handed to ThreadUtils.runOnUiThread. Those
 * runnables read the manager and callback held here.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.dashvader.DashVaderCallbackDefine;
import com.syronix.guarddownloader.DashNativeDownloadUtil;
import com.dradenor.tp.ThreadUtils;

public class SingleTaskCallback implements DashVaderCallbackDefine {
    public static ChangeQuickRedirect changeQuickRedirect;
    final GuardDownloadManager manager;
    /**
     * May be null; each runnable checks it before use.
     */
    final DownloadCallback callback;

    SingleTaskCallback(GuardDownloadManager manager, DownloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override // com.welralix.dashvader.DashVaderCallbackDefine
    public void nativedownload(String path, int type, String remoteUrl, String fileName) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(type), remoteUrl, fileName}, this, changeQuickRedirect, false, 25782, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 1 logs the remote URL and starts a native download, 2 unzips and 8 cancels both
        // downloading and unzipping. The checks are separate ifs, so any other type does nothing.
        if (type == 1) {
            GuardDownloadManager.logger.verbose(GuardDownloadManager.logTag, "开启单任务下载++++=== taskId：" + remoteUrl);
            DashNativeDownloadUtil.startDownload(path, remoteUrl, fileName);
        }
        if (type == 2) {
            NativeUnzipper.unzip(path, remoteUrl, fileName);
        }
        if (type == 8) {
            DashNativeDownloadUtil.cancelAll();
            NativeUnzipper.cancel();
        }
    }

    @Override // com.welralix.dashvader.DashVaderCallbackDefine
    public void complete(String taskId, int resultCode, String msg) {
        if (PatchProxy.proxy(new Object[]{taskId, new Integer(resultCode), msg}, this, changeQuickRedirect, false, 25783, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The runnable captures the engine's taskId, resultCode and raw message. Parsing happens
        // later inside the runnable.
        ThreadUtils.runOnUiThread(new SingleCompleteRunnable(this, resultCode, msg, taskId));
    }

    @Override // com.welralix.dashvader.DashVaderCallbackDefine
    public void progress(String taskId, float progress, int type, String msg) {
        if (PatchProxy.proxy(new Object[]{taskId, new Float(progress), new Integer(type), msg}, this, changeQuickRedirect, false, 25781, new Class[]{String.class, Float.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The engine's type argument is passed on as the runnable's count.
        ThreadUtils.runOnUiThread(new SingleProgressRunnable(this, msg, taskId, progress, type));
    }
}

/*
 * Forwards one single-download progress update to the caller's callback, converting the engine's
 * JSON message through the owning manager's parseCallbackInfo.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SingleProgressRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SingleTaskCallback task;
    final String callbackJson;
    final String taskId;
    final float progress;
    final int count;

    SingleProgressRunnable(SingleTaskCallback task, String callbackJson, String taskId, float progress, int count) {
        this.task = task;
        this.callbackJson = callbackJson;
        this.taskId = taskId;
        this.progress = progress;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Skipped when a patch handles the call or no callback was given. A malformed message
        // still yields an empty info object rather than an exception.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25784, new Class[0], Void.TYPE).isSupported || this.task.callback == null) {
            return;
        }
        this.task.callback.progress(this.taskId, this.progress, this.count, this.task.manager.parseCallbackInfo(this.callbackJson));
    }
}

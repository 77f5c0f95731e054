/*
 * Delivers the final result of a single download to the caller's DownloadCallback. It logs success
 * or failure, parses the engine's JSON message into a GuardDownloadCallBackInfo, cancels native
 * downloads and then calls complete.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.guarddownloader.DashNativeDownloadUtil;
import com.syronix.guarddownloader.GuardDownloadCallBackInfo;

public class SingleCompleteRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SingleTaskCallback task;
    final int resultCode;
    final String msg;
    final String taskId;

    SingleCompleteRunnable(SingleTaskCallback task, int resultCode, String msg, String taskId) {
        this.task = task;
        this.resultCode = resultCode;
        this.msg = msg;
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Returns early when a patch handles the call or no callback was given, so nothing is
        // logged or cancelled in either case.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25785, new Class[0], Void.TYPE).isSupported || this.task.callback == null) {
            return;
        }
        // 42 is the only code logged as success. The log shows the manager's current taskId, which
        // a newer download may have replaced, while complete gets the engine's taskId.
        if (this.resultCode == 42) {
            GuardDownloadManager.logger.verbose(GuardDownloadManager.logTag, "单任务下载成功 taskId：" + this.task.manager.taskId);
        } else {
            GuardDownloadManager.logger.verbose(GuardDownloadManager.logTag, "单任务下载失败 taskId：" + this.task.manager.taskId + "Msg:" + this.msg);
        }
        GuardDownloadCallBackInfo callBackInfo = this.task.manager.parseCallbackInfo(this.msg);
        // cancelAll runs before complete, so native downloads are already cancelled when the
        // caller's handler runs.
        DashNativeDownloadUtil.cancelAll();
        this.task.callback.complete(this.taskId, this.resultCode, callBackInfo);
    }
}

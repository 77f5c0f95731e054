/*
 * Runs on the main handler and reports one screenshot result. Code 0 means success with the stored
 * path and name; any other code is a failure with an ERROR_PLAYER message.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenShotResultRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final int code;
    final ScreenShotResultCallback resultCallback;
    final String msg;

    ScreenShotResultRunnable(ScreenShotResultCallback resultCallback, int code, String msg) {
        this.resultCallback = resultCallback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42444, new Class[0], Void.TYPE).isSupported) {
            // A null playerCallback makes both branches do nothing.
            if (this.code == 0) {
                if (this.resultCallback.playerCallback != null) {
                    this.resultCallback.playerCallback.onSuccess(this.resultCallback.imagePath, this.resultCallback.imageName);
                }
            } else if (this.resultCallback.playerCallback != null) {
                // Example: code 3 with msg "busy" gives "截图失败，code = 3, msg = busy".
                this.resultCallback.playerCallback.onFailed(PlayerCallback.ErrorType.ERROR_PLAYER, "截图失败，code = " + this.code + ", msg = " + this.msg);
            }
        }
    }
}

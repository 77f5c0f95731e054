/*
 * Runs on the manager's main handler and turns a screenshot result code into a PlayerCallback
 * success or failure call.
 */
package com.baidu.media;

public class ScreenshotResultRunnable implements Runnable{
    final ScreenshotInvokeResult screenshotCallback;
    final int code;
    final String msg;

    ScreenshotResultRunnable(ScreenshotInvokeResult screenshotCallback, int code, String msg) {
        this.screenshotCallback = screenshotCallback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Code 0 is success and passes on the stored path and name. Any other code becomes an
        // ERROR_PLAYER failure whose text carries the code and message. A null callback skips
        // both.
        if (code == 0) {
            if(screenshotCallback.callback != null) {
                screenshotCallback.callback.onSuccess(screenshotCallback.path, screenshotCallback.name);
            }

            return;
        }

        if(screenshotCallback.callback != null) {
            screenshotCallback.callback.onFailed(PlayerCallback.ErrorType.ERROR_PLAYER,
                    "截图失败，code = " + code + ", msg = " + msg);
        }
    }
}

/*
 * Takes the engine's screenshot result and re-posts its code and message to the manager's main
 * handler. There ScreenshotResultRunnable reports success or failure.
 */
package com.baidu.media;

import com.dradenor.zms.callback.InvokeResult;

public class ScreenshotInvokeResult implements InvokeResult {

    final RtcStreamManager manager;
    final PlayerCallback callback;
    final String path;
    final String name;

    ScreenshotInvokeResult(RtcStreamManager manager, PlayerCallback callback, String path, String name) {
        this.manager = manager;
        this.callback = callback;
        this.path = path;
        this.name = name;
    }

    @Override
    public void onResult(final int code, final String msg) {
        manager.mainHandler.post(new ScreenshotResultRunnable(this, code, msg));
    }
}

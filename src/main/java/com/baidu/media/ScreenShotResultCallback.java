/*
 * Receives the engine's screenshot result and reposts it to a main-thread handler. There,
 * ScreenShotResultRunnable turns the code into a success or failure call on the PlayerCallback,
 * using the stored image path and name.
 */
package com.baidu.media;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.zms.callback.InvokeResult;

public class ScreenShotResultCallback implements InvokeResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String imageName;
    final String imagePath;
    final PlayerCallback playerCallback;
    /** Main-thread handler of the engine that takes the picture (LivePublisher or RtcStreamManager). */
    final Handler mainHandler;

    /**
     * Takes the handler from the publisher and reads publisher.mainHandler at construction, so the
     * publisher must be non-null.
     */
    ScreenShotResultCallback(LivePublisher publisher, PlayerCallback playerCallback, String imagePath, String imageName) {
        this(publisher.mainHandler, playerCallback, imagePath, imageName);
    }

    ScreenShotResultCallback(Handler mainHandler, PlayerCallback playerCallback, String imagePath, String imageName) {
        this.mainHandler = mainHandler;
        this.playerCallback = playerCallback;
        this.imagePath = imagePath;
        this.imageName = imageName;
    }

    @Override
    public void onResult(int code, String msg) {
        // Only the posting happens here; the PlayerCallback runs later on the handler's thread.
        if (!PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 42443, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            this.mainHandler.post(new ScreenShotResultRunnable(this, code, msg));
        }
    }
}

/*
 * Delivers a preview screenshot to a ScreenShotCallback as the file's absolute path plus the width
 * and height given at construction, then logs whether the file exists.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ScreenShotRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ScreenShotCallback callback;
    final File file;
    final int width;
    final int height;
    final LivePublisher publisher;

    ScreenShotRunnable(LivePublisher publisher, ScreenShotCallback callback, File file, int width, int height) {
        this.publisher = publisher;
        this.callback = callback;
        this.file = file;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // With a null callback the run does nothing, including the log.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42458, new Class[0], Void.TYPE).isSupported && this.callback != null) {
            // The callback gets the path whether or not the file exists; existence is checked only
            // for the log afterwards.
            this.callback.onScreenShot(this.file.getAbsolutePath(), this.width, this.height);
            UnionPlayerUtil.mvpStreamLogger.e("takePreviewScreenShot", "exists = " + this.file.exists() + "path = " + this.file.getAbsolutePath() + ",width: " + this.width + ", height: " + this.height);
        }
    }
}

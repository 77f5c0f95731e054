/*
 * Delivers a finished preview screenshot. When a callback is set, it receives the file's absolute
 * path with the width and height. Without a callback, nothing happens.
 */
package com.baidu.media;

import java.io.File;

public class PreviewScreenShotRunnable implements Runnable{
    final RtcStreamManager manager;
    final ScreenShotCallback listener;
    final File file;
    final int width;
    final int height;

    PreviewScreenShotRunnable(RtcStreamManager manager, ScreenShotCallback listener, File file, int width, int height) {
        this.manager = manager;
        this.listener = listener;
        this.file = file;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        ScreenShotCallback tmpListener = listener;
        if (tmpListener != null) {
            tmpListener.onScreenShot(file.getAbsolutePath(), width, height);
            // Logged after the callback returns, so exists shows the file's state after the
            // callback has run.
            UnionPlayerUtil.mvpStreamLogger.e("takePreviewScreenShot", "exists = " + file.exists() + "path = " + file.getAbsolutePath() + ",width: " + width + ", height: " + height);
        }
    }
}

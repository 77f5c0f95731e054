package com.baidu.media;

/**
 * Receives a video/preview screenshot once it has been written: the file path and the size of
 * the saved image.
 */
public interface ScreenShotCallback {
    void onScreenShot(String imgPath, int width, int height);
}

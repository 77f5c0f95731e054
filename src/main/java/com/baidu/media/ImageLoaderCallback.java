/*
 * Callback receiving a loaded bitmap, error text, a final player status, and progress.
 */
package com.baidu.media;

import android.graphics.Bitmap;

public interface ImageLoaderCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onError(String message);

    void onFinished(LivePlayerController.PlayerStatus playerStatus);

    void onProgress(int current, int total);
}

package com.baidu.media;

import android.graphics.Bitmap;

/**
 * Told when the camera preview switches its search mode (by a swipe on the preview), with the
 * new mode and the current preview frame, if any.
 */
public interface CameraSearchModeCallback {
    void onSearchModeChange(int searchMode, Bitmap bitmap);
}

/*
 * Three outcomes a capture can report: an image path, a Bitmap, or error.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.base;

import android.graphics.Bitmap;

public interface CaptureCallback {

    void onCapturePath(String imagePath);

    void success(Bitmap bitmap);

    void error();
}

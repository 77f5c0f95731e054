/*
 * Captures a ViewGroup synchronously by drawing it into a new ARGB_8888 bitmap of the view's
 * current size and handing that bitmap straight to captureCallback.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.strategy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;

public class YiClassCaptrueStrategy extends CaptureStrategy {
    private final String TAG = "YiCapture";

    @Override
    public boolean captrue(ViewGroup view) {
        // The view must already be laid out, because Bitmap.createBitmap throws for a width or
        // height of zero. captureCallback is called here without a null check, so it must be set.
        resultBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas viewCanvas = new Canvas(resultBitmap);
        view.draw(viewCanvas);
        if (resultBitmap != null) {
            captureCallback.success(resultBitmap);
            AppLogger.errorWithTag(TAG, "success");
        } else {
            captureCallback.error();
            AppLogger.errorWithTag(TAG, "error");
        }
        return true;
    }

    @Override
    public void setCaptureStrategy(@NonNull CaptureStrategy captureATypeStrategy, @NonNull CaptureStrategy captureBTypeStrategy) {

    }

    @Override
    public boolean isCombineCaptureNull() {
        return false;
    }
}

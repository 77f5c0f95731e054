/*
 * Captures the current video frame. captrue asks the VideoPlayerV2 singleton to write a frame to
 * the file path from CaptureUtil.getFile(), and the ICaptureCallBack then decodes that file into
 * resultBitmap and reports to captureCallback. The result arrives asynchronously, so captrue
 * returns as soon as the request is issued.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.strategy.container;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.dradenor.yike.mvp.container.util.video.VideoPlayerV2;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureUtil;
import com.dradenor.yike.mvp.plugin.videoplayer.ICaptureCallBack;

public class ContainerPlayerCaptureStrategy extends CaptureStrategy {
    private final String TAG = "FeVPCapture";

    @Override
    public boolean captrue(ViewGroup view) {
        VideoPlayerV2.getInstance().capture(CaptureUtil.getFile().getAbsolutePath(), new ICaptureCallBack() {
            @Override
            public void onCaptureComplete(int retcode, String path) {
                // 0: the frame was written to path
                if (retcode == 0) {
                    // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                    // decoded, which leads to the error branch.
                    resultBitmap = BitmapFactory.decodeFile(path);
                    if (resultBitmap != null) {
                        if (captureCallback != null) {
                            captureCallback.success(resultBitmap);
                            AppLogger.errorWithTag(TAG, "success");
                        }
                    } else {
                        if (captureCallback != null) {
                            captureCallback.error();
                            AppLogger.errorWithTag(TAG, "file to bitmap error");
                        }
                    }
                } else {
                    // Any nonzero retcode from the player is reported as a plain error.
                    if (captureCallback != null) {
                        captureCallback.error();
                        AppLogger.errorWithTag(TAG, "feplayer error");
                    }
                }
            }
        });
        // true only means the request was issued. Success or failure is known only in
        // onCaptureComplete.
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

/*
 * Captures the current frame of the FeVideoPlayer singleton. captrue asks the player to write a
 * snapshot to a path from CaptureUtil.getFile(), and the callback decodes the reported file into
 * resultBitmap and sends it to captureCallback. A non-zero state from the player, or a file that
 * does not decode, becomes an error.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.strategy;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureUtil;
import com.dradenor.yike.mvp.plugin.videoplayer.ICaptureCallBack;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

/**
 * FeVideoPlayer截屏策略
 */
public class FeVideoPlayerCaptureStrategy extends CaptureStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "FeVPCapture";

    /**
     * Single source, so the pair is not used.
     */
    @Override
    public void setCaptureStrategy(@NonNull CaptureStrategy backgroudCapture,
                                   @NonNull CaptureStrategy foregroudCapture) {
    }

    /**
     * Returns true once the request is handed to the player; the outcome arrives only through
     * onCaptureComplete.
     */
    @Override
    public boolean captrue(ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 75186,
                new Class[]{ViewGroup.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The target path comes from CaptureUtil.getFile(), but the decode below reads strPath as
        // reported by the player, not this argument.
        FeVideoPlayer.getInstance().capture(CaptureUtil.getFile().getAbsolutePath(), new ICaptureCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCaptureComplete(int nState, String strPath) {
                if (PatchProxy.proxy(new Object[]{new Integer(nState), strPath}, this, changeQuickRedirect, false, 75187,
                        new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // State 0 is the only success value; a state of 1, for example, goes straight to
                // the error branch without reading the file.
                if (nState == 0) {
                    // decodeFile returns null for a missing or unreadable file, and that is
                    // reported as an error.
                    resultBitmap = BitmapFactory.decodeFile(strPath);
                    if (null != resultBitmap) {
                        if (null != captureCallback) {
                            captureCallback.success(resultBitmap);
                            String strInfo = "success";
                            AppLogger.errorWithTag(TAG, strInfo);
                        }
                    } else {
                        if (null != captureCallback) {
                            captureCallback.error();
                            String strInfo = "file to bitmap error";
                            AppLogger.errorWithTag(TAG, strInfo);
                        }
                    }
                } else {
                    // Failures reach no one when captureCallback is null, and the log line is
                    // skipped as well.
                    if (null != captureCallback) {
                        captureCallback.error();
                        String strInfo = "feplayer error";
                        AppLogger.errorWithTag(TAG, strInfo);
                    }
                }
            }
        });
        return true;
    }

    /**
     * 拼图组件是否为空
     *
     * @return true:空，false:非空
     */
    @Override
    public boolean isCombineCaptureNull() {
        // Not a combining strategy.
        return false;
    }
}

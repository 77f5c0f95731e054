/*
 * Captures a picture of a remote MVP stream. captrue chooses a JPG path, then asks mCaptureRequest
 * to take a remote screenshot of stream mStreamId into that path. The PlayerCallback decodes the
 * file it is given and reports first the file path, then the bitmap, to captureCallback. A failed
 * decode or onFailed becomes an error. The constructor fixes the stream id and request; path is
 * overwritten on each call.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.strategy;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.baidu.media.PlayerCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureUtil;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureRequest;

/**
 * MVP流截屏策略
 */
public class MvpStreamCaptureStrategy extends CaptureStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "MvpStreamCapture";
    /**
     * Id of the stream to capture, passed unchanged to takeRemoteScreenShot.
     */
    private String mStreamId;
    /**
     * May be null, in which case captrue does nothing.
     */
    private CaptureRequest mCaptureRequest;
    /**
     * Target file of the most recent capture request.
     */
    private String path;

    public MvpStreamCaptureStrategy(String streamId, CaptureRequest captureRequest) {
        this.mStreamId = streamId;
        this.mCaptureRequest = captureRequest;
    }

    @Override
    public void setCaptureStrategy(@NonNull CaptureStrategy backgroudCapture, @NonNull CaptureStrategy foregroudCapture) {
    }

    /**
     * Returns true in every case, even when mCaptureRequest is null and no callback will ever
     * fire.
     */
    @Override
    public boolean captrue(ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 75188,
                new Class[]{ViewGroup.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != mCaptureRequest) {
            // isMakeLabel() selects the cache JPG location; otherwise the regular JPG file is
            // used.
            if (isMakeLabel()) {
                path = CaptureUtil.getJPGFileByCache().getAbsolutePath();
            } else {
                path = CaptureUtil.getJPGFile().getAbsolutePath();
            }

            String strSavePath = "savePathWithJpgName:" + path;
            AppLogger.debugWithTag(TAG, strSavePath);
            PlayerCallback playerCallback = new PlayerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String streamId, String strFile) {
                    if (PatchProxy.proxy(new Object[]{streamId, strFile}, this, changeQuickRedirect, false, 75189,
                            new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Decodes strFile, the path reported back, which need not equal path.
                    resultBitmap = BitmapFactory.decodeFile(strFile);
                    if (null != resultBitmap) {
                        if (null != captureCallback) {
                            // onCapturePath is called before success, so the caller receives the
                            // file path before the bitmap.
                            captureCallback.onCapturePath(strFile);
                            captureCallback.success(resultBitmap);
                            String strInfo = "success streamId:" + streamId;
                            AppLogger.errorWithTag(TAG, strInfo);
                        }
                    } else {
                        if (null != captureCallback) {
                            captureCallback.error();
                            String strInfo = "file to bitmap error streamId" + streamId;
                            AppLogger.errorWithTag(TAG, strInfo);
                        }
                    }

                }

                // type is not used; only errorInfo is logged, and only when captureCallback is
                // set.
                @Override
                public void onFailed(ErrorType type, String errorInfo) {
                    if (PatchProxy.proxy(new Object[]{type, errorInfo}, this, changeQuickRedirect, false, 75190,
                            new Class[]{ErrorType.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != captureCallback) {
                        captureCallback.error();
                        String strInfo = "onOthersCaptureFail ,errorInfo = " + errorInfo;
                        AppLogger.errorWithTag(TAG, strInfo);
                    }

                }
            };
            // Issued only after the callback is built; the result arrives later through it.
            mCaptureRequest.takeRemoteScreenShot(mStreamId, playerCallback, path);
        }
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

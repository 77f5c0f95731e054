/*
 * Captures a given view into a bitmap and reports the result to the capture callback inherited
 * from CaptureStrategy. The target view is fixed at construction, and captrue draws it onto a
 * fresh ARGB_8888 bitmap of the view's current size; the container argument is only passed to the
 * patch proxy. Combining strategies is not supported here: setCaptureStrategy ignores its
 * arguments and isCombineCaptureNull reports false.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.strategy.container;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;

public class ContainerViewCaptureStrategy extends CaptureStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "YiCapture";

    private View realView;

    public ContainerViewCaptureStrategy(View view) {
        this.realView = view;
    }

    @Override
    public boolean captrue(ViewGroup container) {
        // When the patch redirect handles this call, its boolean result replaces the whole
        // capture.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 75204, new Class[]{ViewGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A zero-sized view, for example one not yet laid out, would make createBitmap throw, so
        // no bitmap is made in that case.
        if (realView.getWidth() > 0 && realView.getHeight() > 0) {
            resultBitmap = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            realView.draw(canvas);
        }

        // captureCallback is dereferenced on both branches, so it must be set before capturing;
        // the method returns true whether it succeeded or not.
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
    public void setCaptureStrategy(@NonNull CaptureStrategy strategyOne, @NonNull CaptureStrategy strategyTwo) {

    }

    @Override
    public boolean isCombineCaptureNull() {
        return false;
    }

}

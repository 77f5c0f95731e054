/*
 * Draws a Lottie animation but catches any exception thrown by the base class's drawing, so a
 * failed frame is logged instead of crashing. In QA or debug builds the exception is rethrown so
 * it still surfaces.
 */
package com.baidu.homework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.baidu.homework.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;

/**
 * lottie绘制时可能会出现异常，捕获异常处理
 */
public class SecureLottieAnimationView extends LottieAnimationView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecureLottieAnimationView(Context context) {
        super(context);
    }

    public SecureLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When the Robust patch hook handles this method, the patched code runs and the body below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17035, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            // Release builds swallow the error after printing it, so only the rest of this draw is
            // lost.
            if (BaseApplication.isQaOrDebug()) {
                throw e;
            }
        }

    }
}

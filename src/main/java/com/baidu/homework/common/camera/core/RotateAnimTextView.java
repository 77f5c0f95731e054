/*
 * Applies the same rotation scheme to a TextView: setRotate stores an angle in degrees and
 * invalidates, and onDraw rotates the canvas about the view's centre before the normal text
 * drawing.
 */
package com.baidu.homework.common.camera.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RotateAnimTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private float mRotate;

    public RotateAnimTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RotateAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateAnimTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5901, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        // Only drawing is rotated while the measured size stays unrotated, so text turned 90
        // degrees in a wide view can extend past its bounds and be clipped.
        canvas.rotate(mRotate, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setRotate(float rotate) {
        if (PatchProxy.proxy(new Object[]{new Float(rotate)}, this, changeQuickRedirect, false, 5900, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRotate = rotate;
        // invalidate schedules onDraw so the new angle shows on the next frame.
        invalidate();
    }
}

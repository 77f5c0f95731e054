package com.dradenor.yk.camera.wrapper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose content is drawn rotated by the angle set with setRotate (degrees, about its centre),
 * so camera controls can follow the phone's orientation; the layout size stays unrotated.
 */
public class RotateAnimTextView extends TextView {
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
        canvas.save();
        canvas.rotate(mRotate, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setRotate(float rotate) {
        mRotate = rotate;
        invalidate();
    }
}

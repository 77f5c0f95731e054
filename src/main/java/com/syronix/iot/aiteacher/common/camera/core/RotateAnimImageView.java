/*
 * An ImageView that draws its content rotated about its own centre by the angle given to
 * setRotate, while its layout size stays the same.
 */
package com.syronix.iot.aiteacher.common.camera.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateAnimImageView extends ImageView {
    private float mRotate;

    public RotateAnimImageView(Context context) {
        super(context);
    }

    public RotateAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRotate(float degree) {
        mRotate = degree;
        // Asks for a redraw so that onDraw uses the new angle.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The save/restore pair keeps the rotation out of any later drawing on the shared canvas.
        canvas.save();
        canvas.rotate(mRotate, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }
}

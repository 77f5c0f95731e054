/*
 * Draws a fixed string turned 90 degrees about the view's centre, as yellow text on a translucent
 * grey rounded box. On each draw it measures the text at 16dp, sizes the box from those bounds
 * plus padding, and paints the box and then the text inside one save/restore pair.
 */
package com.syronix.iot.aiteacher.common.camera.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.baidu.homework.common.ui.util.ScreenUtil;

public class HorizontalTipsView extends View {
    private String text = "";
    private Paint paint = new Paint();
    private Rect textBounds = new Rect();
    private Rect backgroundRect = new Rect();

    /**
     * Puts the text baseline at this fraction of the canvas height, so 0.75 places it three
     * quarters of the way down.
     */
    private final float HEIGHT_RATIO = 0.75f;

    public HorizontalTipsView(String text, Context context) {
        super(context);
        this.text = text;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        float scale = this.getResources().getDisplayMetrics().density; //屏幕密度
        // Turns 16dp into pixels, with the 0.5 for rounding; at density 2 this gives 32.5.
        paint.setTextSize(16 * scale + 0.5f);
        paint.setAntiAlias(true);
        // These bounds are measured from the baseline origin, so top is negative and left can be
        // non-zero, and the box edges below depend on that.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        paint.setStyle(Paint.Style.FILL);

        int VPadding = ScreenUtil.dp2px(9);
        int HPadding = ScreenUtil.dp2px(14);

        canvas.save();
        canvas.rotate(90, canvas.getWidth() / 2, canvas.getHeight() / 2); // 旋转画布
        // The text starts at centre minus half its width, and the bounds' edges plus padding wrap
        // the box around the glyphs; on a 1080px canvas with 200px-wide text the left edge is 440
        // + left - HPadding.
        backgroundRect.left = canvas.getWidth() / 2 - textBounds.width() / 2 + textBounds.left - HPadding;
        backgroundRect.top = (int) (canvas.getHeight() * HEIGHT_RATIO + textBounds.top - VPadding);
        backgroundRect.right = canvas.getWidth() / 2 - textBounds.width() / 2 + textBounds.right + HPadding;
        backgroundRect.bottom = (int) (canvas.getHeight() * HEIGHT_RATIO + textBounds.bottom + VPadding);

        paint.setColor(Color.argb(140, 75, 75, 75));
        canvas.drawRoundRect(new RectF(backgroundRect), ScreenUtil.dp2px(3), ScreenUtil.dp2px(3), paint);

        paint.setColor(0xffffda2c);
        canvas.drawText(text, canvas.getWidth() / 2 - textBounds.width() / 2, canvas.getHeight() * HEIGHT_RATIO, paint);
        canvas.restore();
    }


}

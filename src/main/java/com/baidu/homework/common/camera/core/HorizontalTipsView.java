/*
 * Draws one line of tip text, fixed at construction, turned 90 degrees clockwise about the canvas
 * centre over a translucent grey rounded rectangle sized from the measured text bounds; the text
 * itself is yellow.
 */
package com.baidu.homework.common.camera.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HorizontalTipsView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String text = "";
    private Paint paint = new Paint();
    private Rect textBounds = new Rect();
    private Rect backgroundRect = new Rect();
    /**
     * Baseline of the text as a fraction of canvas height, applied in the rotated frame.
     */
    private final float HEIGHT_RATIO = 0.75f;

    public HorizontalTipsView(String text, Context context) {
        super(context);
        this.text = text;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // When the patch proxy reports the call as handled, nothing is drawn here.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5897, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        float scale = getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels with 0.5 added; at density 3.0 the size is 48.5.
        paint.setTextSize(16 * scale + 0.5f);
        paint.setAntiAlias(true);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        paint.setStyle(Paint.Style.FILL);
        final int VERTICAL_DRAW_REVISE = ScreenUtil.dp2px(9);
        final int HORIZONTAL_DRAW_REVISE = ScreenUtil.dp2px(14);
        canvas.save();
        // The coordinates below use the unrotated canvas width and height, so centring is about
        // the same pivot the rotation uses.
        canvas.rotate(90, canvas.getWidth() / 2, canvas.getHeight() / 2);
        // Box is the text bounds plus 14 dp on each side and 9 dp above and below; textBounds.top
        // is negative, so the top lies above the baseline.
        backgroundRect.left = canvas.getWidth() / 2 - textBounds.width() / 2 + textBounds.left - HORIZONTAL_DRAW_REVISE;
        backgroundRect.top = (int) (canvas.getHeight() * HEIGHT_RATIO + textBounds.top - VERTICAL_DRAW_REVISE);
        backgroundRect.right = canvas.getWidth() / 2 - textBounds.width() / 2 + textBounds.right + HORIZONTAL_DRAW_REVISE;
        backgroundRect.bottom = (int) (canvas.getHeight() * HEIGHT_RATIO + textBounds.bottom + VERTICAL_DRAW_REVISE);

        paint.setColor(Color.argb(140, 75, 75, 75));
        canvas.drawRoundRect(new RectF(backgroundRect), ScreenUtil.dp2px(3), ScreenUtil.dp2px(3), paint);

        paint.setColor(0xffffda2c);
        canvas.drawText(text, canvas.getWidth() / 2 - textBounds.width() / 2, canvas.getHeight() * HEIGHT_RATIO, paint);
        canvas.restore();
    }
}

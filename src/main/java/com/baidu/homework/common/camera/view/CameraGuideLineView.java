/*
 * Draws a three-by-three guide grid over whatever lies beneath this view: two horizontal and two
 * vertical lines, each one pixel thick, placed at one third and two thirds of the canvas size.
 */
package com.baidu.homework.common.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 九宫格辅助线
 */
public class CameraGuideLineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A single Paint is shared by all four lines; the constructor sets its colour once.
     */
    private Paint line = new Paint();
    private final int lineColor = 0xccffffff;

    public CameraGuideLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(lineColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When a Robust patch is installed for this method, the patch handles the call and nothing
        // is drawn here.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5977,
                new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Sizes come from the canvas rather than the view's measured size.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Integer division places the lines; for a height of 1000, the rows are 333 to 334 and 666
        // to 667.
        canvas.drawRect(0, height / 3,
                width, height / 3 + 1, line);
        canvas.drawRect(0, height * 2 / 3,
                width, height * 2 / 3 + 1, line);

        canvas.drawRect(width / 3, 0,
                width / 3 + 1, height, line);
        canvas.drawRect(width * 2 / 3, 0,
                width * 2 / 3 + 1, height, line);

        super.onDraw(canvas);
    }
}

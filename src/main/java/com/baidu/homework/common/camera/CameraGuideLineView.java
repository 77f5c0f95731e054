/*
 * Draws a rule-of-thirds grid: two horizontal and two vertical one-pixel white lines at one third
 * and two thirds of the canvas size. The grid is painted before the base View drawing runs.
 */
package com.baidu.homework.common.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraGuideLineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint line;
    private final int lineColor;

    public CameraGuideLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.line = new Paint();
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white. The paint receives the value
        // directly rather than reading this field.
        this.lineColor = -1;
        this.line.setColor(-1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // If the PatchProxy redirect handles the call, nothing is drawn here.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5644, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Integer division. With a height of 1920 the first rect spans y 640 to 641, which is
        // exactly one pixel.
        int firstRow = height / 3;
        canvas.drawRect(0.0f, firstRow, width, firstRow + 1, this.line);
        // Multiplying before dividing keeps 2/3 from truncating to 0. A width of 1080 puts the
        // second column at 720.
        int secondRow = (height * 2) / 3;
        canvas.drawRect(0.0f, secondRow, width, secondRow + 1, this.line);
        int firstColumn = width / 3;
        canvas.drawRect(firstColumn, 0.0f, firstColumn + 1, height, this.line);
        int secondColumn = (width * 2) / 3;
        canvas.drawRect(secondColumn, 0.0f, secondColumn + 1, height, this.line);
        super.onDraw(canvas);
    }
}

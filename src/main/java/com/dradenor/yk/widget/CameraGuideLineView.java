/*
 * Draws a rule-of-thirds grid over the view. Two horizontal and two vertical lines, each 1 pixel
 * thick, are placed at one third and two thirds of the canvas size. They use the semi-transparent
 * white paint that the constructor sets up.
 */
package com.dradenor.yk.widget;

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
        this.lineColor = 0x99FFFFFF;
        this.line.setColor(0x99FFFFFF);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When PatchProxy reports the call as supported, the grid and the superclass draw are both
        // skipped.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 81969, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int nWidth = canvas.getWidth();
        int nHeight = canvas.getHeight();
        // Positions use integer division, so they round down. On a 1080x1920 canvas, the rows
        // cover y 640–641 and 1280–1281, and the columns cover x 360–361 and 720–721.
        canvas.drawRect(0.0f, nHeight / 3, nWidth, (nHeight / 3) + 1, this.line);
        canvas.drawRect(0.0f, (nHeight * 2) / 3, nWidth, ((nHeight * 2) / 3) + 1, this.line);
        canvas.drawRect(nWidth / 3, 0.0f, (nWidth / 3) + 1, nHeight, this.line);
        canvas.drawRect((nWidth * 2) / 3, 0.0f, ((nWidth * 2) / 3) + 1, nHeight, this.line);
        super.onDraw(canvas);
    }
}

/*
 * Draws a rule-of-thirds grid over the whole view: two horizontal and two vertical lines, each one
 * pixel thick, in translucent white.
 */
package com.dradenor.fusesearch.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraGuideLineView extends View {
    /**
     * Alpha byte 0x99 makes the lines about 60% opaque white.
     */
    private final int lineColor = 0x99FFFFFF;
    private Paint line = new Paint();

    public CameraGuideLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(lineColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Lines sit at one and two thirds of each side, e.g. a height of 900 gives horizontal
        // lines at y 300 and 600.
        int y1 = height / 3;
        canvas.drawRect(0, y1, width, y1 + 1, line);
        int y2 = height * 2 / 3;
        canvas.drawRect(0, y2, width, y2 + 1, line);

        int x1 = width / 3;
        canvas.drawRect(x1, 0, x1 + 1, height, line);
        int x2 = width * 2 / 3;
        canvas.drawRect(x2, 0, x2 + 1, height, line);

        super.onDraw(canvas);
    }
}

package com.baidu.media;

import android.graphics.Canvas;

public interface CanvasDrawer {
    /**
     * Implementations draw at offset x, y, using alpha for opacity.
     */
    void draw(Canvas canvas, float x, float y, int alpha);
}

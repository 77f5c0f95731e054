/*
 * Adds two calls to Content2: drawing onto a Canvas through a Matrix with an alpha, and applying a
 * Matrix to a RectF.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface CanvasTransformer extends Content2 {

    void drawWithMatrix(Canvas canvas, Matrix matrix, int alpha);
    void applyRectMatrix(RectF rect, Matrix matrix);
}

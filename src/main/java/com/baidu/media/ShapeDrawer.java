/*
 * Declares a NamedTreeNode that draws onto a Canvas with a parent matrix and an alpha, plus a
 * bounds method that takes a RectF, a matrix and a flag.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface ShapeDrawer extends NamedTreeNode {
    void drawOn(Canvas canvas, Matrix parentMatrix, int alpha);

    void drawInBounds(RectF bounds, Matrix matrix, boolean deviceBounds);
}

/*
 * Draws a layer as a filled rectangle of the layer's width and height in its solid color,
 * transformed by the parent matrix. On each draw the paint's alpha combines the incoming alpha,
 * the color's own alpha and the transform opacity. An optional color filter set through
 * addValueCallback is applied to the paint before drawing.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

public class SolidLayerContent2 extends BaseLayer3 {
    private final RectF rect = new RectF();
    private final Paint fillPaint = new Paint();
    /**
     * Holds the four corners as x,y pairs, reused on each draw instead of allocating a new array.
     */
    private final float[] points = new float[8];
    private final Path path = new Path();
    private final LayerData layer;
    @Nullable private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    SolidLayerContent2(LottieDrawable lottieDrawable, LayerData layerData) {
        super(lottieDrawable, layerData);
        this.layer = layerData;
        fillPaint.setAlpha(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(layer.getSolidColor());
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        rect.set(0, 0, layer.getWidth(), layer.getHeight());
        // Maps the layer rectangle through the inherited boundsMatrix and overwrites whatever
        // super.getBounds put in outBounds.
        boundsMatrix.mapRect(rect);
        outBounds.set(rect);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        super.addValueCallback(property, callback);
        if (property == PropertyKeys.COLOR_FILTER) {
            if (callback != null) {
                colorFilterAnimation = new EmptyKeyframeAnimation<>(callback);
            } else {
                // Clearing the paint's filter here matters because drawLayer only sets a filter
                // when an animation exists, so the old filter would otherwise stay.
                colorFilterAnimation = null;
                fillPaint.setColorFilter(null);
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int alpha) {
        int compositeColor = layer.getSolidColor();
        // A fully transparent solid color draws nothing and skips the opacity math.
        if (Color.alpha(compositeColor) == 0) {
            return;
        }
        // Example: alpha 255, color alpha 128 and opacity 50 give 1 × (128/255 × 50/100) × 255 =
        // 64.
        int opacity = (int) (alpha / 255f * (Color.alpha(compositeColor) / 255f
                * layerTransform.getOpacity().getCurrentValue() / 100f) * 255);
        fillPaint.setAlpha(opacity);

        if (colorFilterAnimation != null) {
            fillPaint.setColorFilter(colorFilterAnimation.getCurrentValue());
        }

        if (opacity > 0) {
            // Corners are mapped through parentMatrix and drawn as a path rather than a rect, so
            // rotation or skew keep the right quadrilateral.
            points[0] = 0;
            points[1] = 0;
            points[2] = layer.getWidth();
            points[3] = 0;
            points[4] = layer.getWidth();
            points[5] = layer.getHeight();
            points[6] = 0;
            points[7] = layer.getHeight();
            parentMatrix.mapPoints(points);
            path.reset();
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
            path.lineTo(points[4], points[5]);
            path.lineTo(points[6], points[7]);
            path.lineTo(points[0], points[1]);
            path.close();

            canvas.drawPath(path, fillPaint);
        }
    }
}

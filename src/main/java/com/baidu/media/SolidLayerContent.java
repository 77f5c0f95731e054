/*
 * Draws a layer that is a plain filled rectangle, using the model's solid width, height and color,
 * transformed by the parent matrix. The drawn alpha combines the color's own alpha, the layer's
 * opacity and the parent alpha. A color filter can be attached through a value callback.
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

public class SolidLayerContent extends BaseLayer {
  private final RectF bounds = new RectF();
  private final Paint paint = new CompatPaint();
  private final float[] points = new float[8];
  private final LayerModel solidLayer;
  private final Path path = new Path();

  @Nullable private AbstractCompositeBase<ColorFilter, ColorFilter> colorFilterAnimation;

  SolidLayerContent(com.airbnb.lottie.ddddd lottieComposition, LayerModel layerModel) {
    super(lottieComposition, layerModel);
    solidLayer = layerModel;
    // setColor below replaces the whole ARGB value, so the alpha that counts is the color's own,
    // and drawLayer recomputes it on every draw anyway.
    paint.setAlpha(0);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(layerModel.getSolidColor());
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    bounds.set(0, 0, solidLayer.getSolidWidth(), solidLayer.getSolidHeight());
    boundsMatrix.mapRect(bounds);
    outBounds.set(bounds);
  }

  @SuppressWarnings("SuspiciousNameCombination")
  @Override public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    int alpha = Color.alpha(solidLayer.getSolidColor());
    if (alpha == 0) {
      return; // Don't draw invisible content.
    }

    // Opacity is a percentage, and a missing opacity counts as fully opaque.
    int opacity = transform.getOpacity() == null ? 100 : ((Integer) transform.getOpacity().getValue()).intValue();
    // Example: color alpha 255, opacity 50 and parentAlpha 255 give 1 × (1 × 0.5) × 255 = 127.5,
    // which is truncated to 127.
    alpha = (int) (parentAlpha / 255f * (alpha / 255f * opacity / 100f) * 255F);
    paint.setAlpha(alpha);

    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    if (alpha > 0) {
      points[0] = 0;
      points[1] = 0;
      points[2] = solidLayer.getSolidWidth();
      points[3] = 0;
      points[4] = solidLayer.getSolidWidth();
      points[5] = solidLayer.getSolidHeight();
      points[6] = 0;
      points[7] = solidLayer.getSolidHeight();
      // The four rectangle corners are mapped one by one and joined into a path, so rotation or
      // skew in the matrix is drawn as such rather than as an axis-aligned box.
      parentMatrix.mapPoints(points);
      path.reset();
      path.moveTo(points[0], points[1]);
      path.lineTo(points[2], points[3]);
      path.lineTo(points[4], points[5]);
      path.lineTo(points[6], points[7]);
      path.lineTo(points[0], points[1]);
      path.close();
      canvas.drawPath(path, paint);
    }
  }

  @SuppressWarnings("SuspiciousNameCombination")
  @Override public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
        // The filter must also be cleared on the paint, since drawLayer only sets it while an
        // animation exists and would otherwise keep the old one.
        paint.setColorFilter(null);
      } else {
        colorFilterAnimation = new StaticValueAnimation<>(callback);
      }
    }
  }
}

package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

/**
 * A line on the screen that can fade in and out.
 */
public class StrokeLineAnimation extends Animation {

  private final Paint paint = new Paint();
  public int color;
  public float randomOffset;
  private float startAlpha = 1.0f;
  private float endAlpha = 0.4f;
  private PointF startPoint;
  private PointF endPoint;
  public PointF center;

  /**
   * Creates a new line animation and sets the initial values.
   * The line's points are stored relative to its center.
   *
   * @param color        a color value kept in {@link #color}
   * @param startPoint   the start point of the line
   * @param endPoint     the end point of the line
   * @param strokeColor  the color of the line
   * @param strokeWidth  the width of the line
   */
  public StrokeLineAnimation(int color, PointF startPoint,
      PointF endPoint, int strokeColor, int strokeWidth) {
    this.color = color;

    // The points are kept relative to this midpoint. For (0,0) to (10,4), the center is (5,2) and
    // the stored points are (-5,-2) and (5,2).
    center = new PointF((startPoint.x + endPoint.x) / 2, (startPoint.y + endPoint.y) / 2);
    this.startPoint = new PointF(startPoint.x - center.x, startPoint.y - center.y);
    this.endPoint = new PointF(endPoint.x - center.x, endPoint.y - center.y);

    setColor(strokeColor);
    setStrokeWidth(strokeWidth);

    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
  }

  public void setStrokeWidth(int strokeWidth) {
    paint.setStrokeWidth(strokeWidth);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // applies the new alpha to the line
    float alpha = startAlpha + (endAlpha - startAlpha) * (interpolatedTime);
    // With the default range of 1.0 to 0.4, halfway through gives 0.7, which applyAlpha turns into
    // 178.
    applyAlpha(alpha);
  }

  public void draw(Canvas canvas) {

    // draws the line
    canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
  }

  /**
   * Applies the alpha the line
   * @param alpha transparency of the line
   */
  public void applyAlpha(float alpha) {
    // Scales 0..1 to 0..255 with truncation, so 0.4 becomes 102.
    paint.setAlpha((int) (alpha * 255));
  }

  public void randomizeOffset(int padding) {
    // Gives a value from 1 to padding inclusive. padding must be positive or nextInt throws.
    randomOffset = -new Random().nextInt(padding) + padding;
  }

  /**
   * Start the fade out/ fade in on the line, and set the start and end alpha of
   * animation
   * @param startAlpha starting alpha of the fade
   * @param endAlpha ending alpha of the fade
   */
  public void startFade(float startAlpha, float endAlpha) {
    // Both ends are stored before start() so the first frame already uses the new range.
    this.startAlpha = startAlpha;
    this.endAlpha = endAlpha;

    start();
  }

  /**
   * Paint.setColor also sets alpha from the color, so calling this overrides the faded alpha until
   * the next transformation.
   */
  public void setColor(int color) {
    this.paint.setColor(color);
  }
}

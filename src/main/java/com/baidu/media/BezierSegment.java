/*
 * Holds three mutable points named A, B and C. The no-argument constructor allocates fresh points,
 * and the setters overwrite them in place. The getters return the stored PointF objects
 * themselves, so anything a caller changes through them changes this segment.
 */
package com.baidu.media;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BezierSegment {
  private final PointF pointA;
  private final PointF pointB;
  private final PointF pointC;

  public BezierSegment() {
    this.pointA = new PointF();
    this.pointB = new PointF();
    this.pointC = new PointF();
  }

  public void setPointB(float x, float y) {
    PointF pointB = this.pointB;
    pointB.set(x, y);
  }

  public PointF getPointA() {
    return this.pointA;
  }

  public PointF getPointC() {
    return this.pointC;
  }

  public PointF getPointB() {
    return this.pointB;
  }

  public void setPointC(float x, float y) {
    PointF pointC = this.pointC;
    pointC.set(x, y);
  }

  public void setPointA(float x, float y) {
    PointF pointA = this.pointA;
    pointA.set(x, y);
  }

  /**
   * Keeps the given PointF references instead of copying them, so a later setPointA, setPointB or
   * setPointC also changes the caller's objects.
   */
  public BezierSegment(PointF pointA, PointF pointB, PointF pointC) {
    this.pointA = pointA;
    this.pointB = pointB;
    this.pointC = pointC;
  }
}

package com.baidu.media;

/**
 * Encapsulates a 2D point with float precision.
 *
 */

public class PointF2 {
  private final float x;
  private final float y;

  public PointF2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  /**
   * Orders an array of three points in an order [A,B,C] such that AB is less than AC and
   * BC is less than AC, and the angle between BC and BA is less than 180 degrees.
   *
   * @param patterns array of three points to order
   */
  public static void orderCounterClockwise(PointF2[] patterns) {
    // Expects at least three non-null entries; only the first three are read and they are
    // reordered in place.
    float zeroOneDistance = distance(patterns[0], patterns[1]);
    float oneTwoDistance = distance(patterns[1], patterns[2]);
    float zeroTwoDistance = distance(patterns[0], patterns[2]);
    PointF2 pointA;
    PointF2 pointB;
    PointF2 pointC;
    // B is the point opposite the longest side
    if (oneTwoDistance >= zeroOneDistance
        && oneTwoDistance >= zeroTwoDistance) {
      pointB = patterns[0];
      pointA = patterns[1];
      pointC = patterns[2];
    } else if (zeroTwoDistance >= oneTwoDistance
        && zeroTwoDistance >= zeroOneDistance) {
      pointB = patterns[1];
      pointA = patterns[0];
      pointC = patterns[2];
    } else {
      pointB = patterns[2];
      pointA = patterns[0];
      pointC = patterns[1];
    }
    // Use cross product to figure out whether A and C are correct or flipped.
    // This asks whether BC x BA has a positive z component, which is the arrangement
    // we want for A, B, C. If it's negative, then we've got it flipped around and
    // should swap A and C.
    if (crossProduct(pointA, pointB, pointC) < 0.0f) {
      PointF2 temp = pointA;
      pointA = pointC;
      pointC = temp;
    }
    patterns[0] = pointA;
    patterns[1] = pointB;
    patterns[2] = pointC;
  }

  /**
   * Z component of (C - B) x (A - B). For B=(0,0), A=(0,1), C=(1,0): 1*1 - 0*0 = 1, positive, so
   * the caller keeps A and C as they are.
   */
  private static float crossProduct(PointF2 pointA, PointF2 pointB, PointF2 pointC) {
    float bX = pointB.x;
    float bY = pointB.y;
    return (pointC.x - bX) * (pointA.y - bY) - (pointC.y - bY) * (pointA.x - bX);
  }

  /**
   * Returns distance between two points.
   *
   * @param pointA point A
   * @param pointB point B
   * @return distance between A and B
   */
  public static float distance(PointF2 pointA, PointF2 pointB) {
    return MathUtil.distance(pointA.x, pointA.y, pointB.x, pointB.y);
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof PointF2) {
      PointF2 otherPoint = (PointF2) other;
      return this.x == otherPoint.x && this.y == otherPoint.y;
    }
    return false;
  }

  public final float getX() {
    return x;
  }

  @Override
  public final int hashCode() {
    return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
  }

  public final float getY() {
    return y;
  }

  @Override
  public final String toString() {
    return "(" + x + ',' + y + ')';
  }

}

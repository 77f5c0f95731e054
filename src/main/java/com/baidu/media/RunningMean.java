/*
 * Folds nearby samples into one immutable point. merge returns a new instance holding running
 * means of x, y and a size value z, and withinTolerance decides whether a sample is close enough
 * to merge.
 */
package com.baidu.media;

/** Point whose position and size estimate are averaged over the merged samples. */
public final class RunningMean extends FloatPoint {

  /**
   * Starts with a count of 1, and the third argument becomes the initial avgZ.
   */
  RunningMean(float x, float y, float localTime) {
    this(x, y, localTime, 1);
  }

  public float getAvgZ() {
    return avgZ;
  }

  /**
   * Note the y-then-x argument order. The tolerance must also lie within 1 of avgZ, or within avgZ
   * of it.
   */
  boolean withinTolerance(float tolerance, float y, float x) {
    return Math.abs(y - this.y) <= tolerance
        && Math.abs(x - this.x) <= tolerance
        && ((Math.abs(tolerance - avgZ) <= 1) || (Math.abs(tolerance - avgZ) <= avgZ));
  }

  /**
   * Example: count 1 at (0,0) with avgZ 2, merged with (2,4,4), gives (1,2), avgZ 3 and count 2.
   */
  RunningMean merge(float nextX, float nextY, float nextZ) {
    final int newCount = count + 1;
    final float newX = count * this.x + nextX;
    final float newY = count * this.y + nextY;
    final float newAvgZ = (avgZ * count + nextZ) / newCount;
    return new RunningMean(newX / newCount, newY / newCount, newAvgZ, newCount);
  }

  private final float avgZ;
  private final int count;

  private RunningMean(float centerX, float centerY, float avgZ, int count) {
    super(centerX, centerY);
    this.avgZ = avgZ;
    this.count = count;
  }

  int getCount() {
    return count;
  }
}

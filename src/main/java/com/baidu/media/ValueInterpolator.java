package com.baidu.media;

import android.view.animation.Interpolator;

/**
 * A modifier that interpolates a particle's alpha over time
 */
public class ValueInterpolator implements ParticleModifier {

  private int startValue;
  private int endValue;

  private long startTime;
  private long endTime;

  private float valueRange;

  private float duration;

  private Interpolator interpolator;

  /**
   * Creates a new ValueInterpolator and initializes it's initial state to the
   * parameters
   *
   * @param startValue  the starting value
   * @param endValue    the end value
   * @param startTime   starting millisecond of the modifier
   * @param endTime     ending millisecond of the modifier
   * @param interpolator the interpolator type of the value
   */
  public ValueInterpolator(int startValue, int endValue, long startTime, long endTime,
      Interpolator interpolator) {
    this.startValue = startValue;
    this.endValue = endValue;

    this.startTime = startTime;
    this.endTime = endTime;

    duration = endTime - startTime;
    valueRange = endValue - startValue;

    this.interpolator = interpolator;
  }

  @Override
  public void apply(AnimatedBitmap particle, long time) {
    // Outside the time window the value is pinned to its start or end value without calling the
    // interpolator.
    if (time < startTime) {
      particle.alpha = startValue;
      return;
    } else if (time > endTime) {
      particle.alpha = endValue;
      return;
    }

    // For 0 to 255 over 1000 to 2000 with a linear interpolator, time 1500 gives 0.5 and alpha 127
    // after truncating 127.5.
    float percent = (time - startTime) * 1.0f / duration;

    // finds the new value to set
    float result = interpolator.getInterpolation(percent);
    particle.alpha = (int) (startValue + (valueRange * result));
  }
}

/*
 * Holds seven private fields that set overwrites together, returning the same instance so one
 * object can be reused and calls chained.
 */
package com.baidu.media;

import androidx.annotation.RestrictTo;

public class MutableValue<T> {
  private float startX;
  private float startY;
  private T startValue;
  private T endValue;
  private float startFrame;
  private float endFrame;
  private float easing;

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public MutableValue<T> set(float startX, float startY, T startValue, T endValue, float startFrame, float endFrame, float easing) {
    this.startX = startX;
    this.startY = startY;
    this.startValue = startValue;
    this.endValue = endValue;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.easing = easing;
    return this;
  }
}

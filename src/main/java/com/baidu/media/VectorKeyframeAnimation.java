/*
 * Animates a 2D vector across keyframes. getValue rejects keyframes that lack a start or end
 * value. It returns a non-null result from valueCallback when one is set, and otherwise
 * interpolates x and y separately by keyframeProgress.
 */
package com.baidu.media;

import java.util.List;

public class VectorKeyframeAnimation extends CompositeSource<Vec2> {
  /**
   * This one instance is reused by every getValue call, so a returned value changes on the next
   * call and callers must copy it to keep it.
   */
  private final Vec2 cachedValue = new Vec2();

  public VectorKeyframeAnimation(List<Keyframe2<Vec2>> keyframes) {
    super(keyframes);
  }

  @Override
  public Vec2 getValue(Keyframe2<Vec2> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    if (valueCallback != null) {
      Vec2 value = valueCallback.provide(
          keyframe.startFrame,
          keyframe.endFrame,
          keyframe.startValue,
          keyframe.endValue,
          keyframeProgress,
          getLinearProgress(),
          getInterpolatedProgress());
      // A null from the callback falls through to plain interpolation.
      if (value != null) {
        return value;
      }
    }

    cachedValue.set(
        Interpolation.lerp(
            keyframe.startValue.getX(),
            keyframe.endValue.getX(),
            keyframeProgress
        ),
        Interpolation.lerp(
            keyframe.startValue.getY(),
            keyframe.endValue.getY(),
            keyframeProgress
        )
    );
    return cachedValue;
  }
}

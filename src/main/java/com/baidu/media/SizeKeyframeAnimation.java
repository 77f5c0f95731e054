/*
 * Produces Size3 values between keyframes. An optional value callback may supply the value;
 * otherwise width and height are each blended by the keyframe progress.
 */
package com.baidu.media;

import java.util.List;

public class SizeKeyframeAnimation extends BaseKeyframeAnimation2<Size3> {
  public SizeKeyframeAnimation(List<AnimationKeyframe<Size3>> keyframes) {
    super(keyframes);
  }

  @Override
  public Size3 getValue(AnimationKeyframe<Size3> keyframe, float keyframeProgress) {
    // Both the start and end values are required; a keyframe missing either throws here.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    Size3 value;
    Size3 startValue = keyframe.startValue;
    Size3 endValue = keyframe.endValue;

    if (valueCallback != null) {
      value = valueCallback.interpolateValue(
              keyframe.startFrame,
              keyframe.endFrame,
              startValue,
              endValue,
              keyframeProgress,
              getLinearKeyframeProgress(), getProgressValue());
      // A null from the callback falls back to the built-in blend below.
      if (value != null) {
        return value;
      }
    }

    // Width and height are blended independently, using the same progress.
    return new Size3(
        MathUtils3.lerp(startValue.getWidth(), endValue.getWidth(), keyframeProgress),
        MathUtils3.lerp(startValue.getHeight(), endValue.getHeight(), keyframeProgress));
  }

}

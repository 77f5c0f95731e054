/*
 * Animates an integer across keyframes, taking the current keyframe and progress from the
 * CompositeSource base. Each value comes from the value callback when it supplies one, and
 * otherwise from linear interpolation between the keyframe's start and end.
 */
package com.baidu.media;

import java.util.List;

public class IntegerKeyframeAnimation4 extends CompositeSource<Integer> {

    public IntegerKeyframeAnimation4(List<Keyframe2<Integer>> keyframes) {
        super(keyframes);
    }

    public int getIntValue() {
        return interpolateValue(getCurrentKeyframe(), getProgress());
    }
    /**
     * Both keyframe values are required, even when a callback will supply the result.
     */
    int interpolateValue(Keyframe2<Integer> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // The callback gets the first chance to override the value, and a null result falls
        // through to interpolation.
        if (valueCallback != null) {
            Integer value = valueCallback.getValue(keyframe.startFrame,
                    keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress,
                    getLinearProgress(), getOverallProgress());

            if (value != null) {
                return value;
            }
        }

        // For example, a keyframe from 10 to 20 at progress 0.5 yields 15.
        return MathUtils.lerp(keyframe.getStartIntValue(),
                keyframe.getEndIntValue(), progress);
    }

    /**
     * Routes the base class's value requests through the same path, so boxed results match
     * getIntValue.
     */
    @Override
    Integer getValue(Keyframe2<Integer> keyframe, float progress) {
        return interpolateValue(keyframe, progress);
    }
}

/*
 * Computes the animated integer for a keyframe. A registered value callback can supply the value;
 * otherwise it is interpolated linearly from start to end by the keyframe progress.
 */
package com.baidu.media;

import java.util.List;

public class IntegerKeyframeAnimation3 extends ListChain<Integer> {

    public IntegerKeyframeAnimation3(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both values are required even when a callback would supply the result.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        AnimatedValue<Integer> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Integer value = valueCallback.interpolateValue(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearKeyframeProgress(),
                    getProgress());
            // A null from the callback is not returned; the code falls back to interpolation
            // instead.
            if (value != null) {
                return value;
            }
        }

        return MathUtils3.lerpInt(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }
}

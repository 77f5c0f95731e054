/*
 * Keyframe animation over Float values: a keyframe with a missing start or end value throws, a set
 * value callback may supply the value, and otherwise the value is interpolated between start and
 * end by keyframe progress.
 */
package com.baidu.media;

import java.util.List;

public class FloatKeyframeAnimation2 extends ListChain<Float> {
    public FloatKeyframeAnimation2(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    Float interpolateValue(
            Keyframe<Float> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        if (valueCallback != null) {
            Float value = valueCallback.interpolateValue(
                            keyframe.startFrame,
                            keyframe.endFrame,
                            keyframe.startValue,
                            keyframe.endValue,
                            keyframeProgress,
                            getStartProgress(),
                            getEndProgress());
            // A null from the callback means no override, so linear interpolation is used instead.
            if (value != null) {
                return value;
            }
        }

        return GeometryUtils2.lerp(
                keyframe.startValue, keyframe.endValue, keyframeProgress);
    }
}

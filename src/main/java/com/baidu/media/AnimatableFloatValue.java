/*
 * Holds float keyframes, or one fixed value of 0f, and builds a new FloatKeyframeAnimation2 from
 * them on each createAnimation call.
 */
package com.baidu.media;

import java.util.List;

public class AnimatableFloatValue
        extends BaseKeyframeAnimation<Float, Float> {

    AnimatableFloatValue() {
        super(0f);
    }

    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
	public KeyframeAnimation2<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation2(keyframes);
    }
}

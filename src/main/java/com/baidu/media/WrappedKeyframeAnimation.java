/*
 * Animatable gradient value whose createAnimator builds a new GradientColorAnimation over the
 * stored keyframes on each call.
 */
package com.baidu.media;

import java.util.List;

public class WrappedKeyframeAnimation extends BaseAnimatableValue<Gradient, Gradient> {
    public WrappedKeyframeAnimation(List<Keyframe<Gradient>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Gradient, Gradient> createAnimator() {
        return new GradientColorAnimation(keyframes);
    }
}

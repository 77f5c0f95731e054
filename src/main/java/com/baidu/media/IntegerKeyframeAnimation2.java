/*
 * Wraps a list of integer keyframes and builds a ValueKeyframe animation over them on request.
 */
package com.baidu.media;

import java.util.List;

public class IntegerKeyframeAnimation2 extends KeyframedValue<Integer, Integer> {
    public IntegerKeyframeAnimation2(List<AnimationKeyframe<Integer>> list) {
        super(list);
    }

    @Override
    public KeyframeAnimationBase<Integer, Integer> createAnimatableValue() {
        return new ValueKeyframe(keyframes);
    }
}

/*
 * Integer-valued keyframed property whose createValue builds an IntegerKeyframeAnimation3 over its
 * keyframes; the no-argument constructor passes 100 to the superclass.
 */
package com.baidu.media;

import java.util.List;

public class IntegerKeyframes extends KeyframedValue<Integer, Integer> {
    public IntegerKeyframes() {
        super(100);
    }

    @Override
    public KeyframeAnimator<Integer, Integer> createValue() {
        return new IntegerKeyframeAnimation3(this.keyframes);
    }

    public IntegerKeyframes(List<AnimationKeyframe<Integer>> list) {
        super(list);
    }
}

/*
 * Keeps a list of integer keyframes in its ListValue base; each getKeyframeValue call wraps the
 * inherited values in a new StaticValueProvider.
 */
package com.baidu.media;

import java.util.List;

public class IntegerKeyframeAnimation extends ListValue<Integer, Integer> {
    public IntegerKeyframeAnimation(List<Keyframe2<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public AbstractCompositeBase<Integer, Integer> getKeyframeValue() {
        return new StaticValueProvider(this.values);
    }
}

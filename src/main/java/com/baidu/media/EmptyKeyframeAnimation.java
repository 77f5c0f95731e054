/*
 * Passes the parent an empty keyframe list, so every value comes from the callback's
 * interpolateValue. That call gets zero start and end times, null endpoints and the current
 * progress for all three progress arguments.
 */
package com.baidu.media;

import java.util.Collections;

/**
 * Animation without keyframes; its value comes only from the value callback.
 */
public class EmptyKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    private final AnimationKeyframe<A> valueHolder = new AnimationKeyframe<>();

    public EmptyKeyframeAnimation(AnimatedValue<A> valueCallback) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
    }

    @Override
    float getStartProgress() {
        return 1.0f;
    }

    @Override
    A getValueAt(Keyframe<K> keyframe, float keyframeProgress) {
        return getCurrentValue();
    }

    @Override
    public void refresh() {
        if (valueCallback != null) {
            super.refresh();
        }
    }

    @Override
    public A getCurrentValue() {
        return valueCallback.interpolateValue(0.0f, 0.0f, null, null, getProgress(), getProgress(), getProgress());
    }
}

/*
 * Keyframe-less animation whose value comes from a callback given a fixed value. It passes an
 * empty keyframe list to the base and reports a start progress of 1. Every value request,
 * keyframed or not, asks the callback with the stored value as both start and end and the current
 * progress for all three progress arguments.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.Collections;

public class StaticValueAnimation<K, A> extends AbstractCompositeBase<K, A> {
    private final A value;

    public StaticValueAnimation(LottieValueCallback<A> callback) {
        this(callback, null);
    }

    @Override
    public void onValueChanged() {
        // Without a callback, value changes are not propagated to the base.
        if (valueCallback != null) {
            super.onValueChanged();
        }
    }

    @Override
    float getStartProgress() {
        return 1f;
    }

    @Override
    A getValueForKeyframe(Keyframe2<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public A getValue() {
        return valueCallback.getValueInternal(0, 0, value, value, getProgress(), getProgress(), getProgress());
    }

    @Override
    public void setProgress(float progress) {
        // Only the progress is stored; the value stays fixed
        this.progress = progress;
    }

    public StaticValueAnimation(LottieValueCallback<A> callback, @Nullable A value) {
        super(Collections.emptyList());
        setValueCallback(callback);
        this.value = value;
    }
}

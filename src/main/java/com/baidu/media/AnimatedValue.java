/*
 * Holds a value, optionally fixed at construction, that an animation reads per frame:
 * interpolateValue packs the frame range, endpoint values and progress figures into the shared
 * keyframe holder and hands the result to getValue, which a subclass can override to compute a
 * value.
 */
package com.baidu.media;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class AnimatedValue<T> {
    private final AnimationKeyframe<T> evaluator = new AnimationKeyframe<>();
    @Nullable
    private BaseKeyframeAnimation<?, ?> callback;
    @Nullable
    protected T value = null;

    public AnimatedValue() {
    }

    public AnimatedValue(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T getValue(AnimationKeyframe<T> keyframe) {
        // The base version ignores the keyframe data and always returns the stored value, which
        // may be null.
        return this.value;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setCallback(@Nullable BaseKeyframeAnimation<?, ?> callback) {
        this.callback = callback;
    }

    @Nullable
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final T interpolateValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        // The evaluator is one instance per object, so each call refills the same holder.
        return this.getValue(this.evaluator.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }
}

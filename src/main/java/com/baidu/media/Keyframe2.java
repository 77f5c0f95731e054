package com.baidu.media;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * One keyframe of an animated property of a vector animation: the value at startFrame and the value
 * reached at endFrame, with the interpolator between them (one interpolator, or separate x/y ones for
 * points). startPoint / endPoint are the control points of a path keyframe. A keyframe built from a
 * single value (no composition, no interpolators) is static: the value never changes.
 */
public class Keyframe2<T> {

    @Nullable
    private final AnimationComposition composition;
    @Nullable
    public T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator pathInterpolator;
    @Nullable
    public final Interpolator yInterpolator;
    public final float startFrame;
    @Nullable
    public Float endFrame;

    /** Control points of a path keyframe, null otherwise. */
    public PointF startPoint = null;
    public PointF endPoint = null;

    public Keyframe2(@Nullable AnimationComposition composition, @Nullable T startValue, @Nullable T endValue,
                     @Nullable Interpolator interpolator, @Nullable Interpolator pathInterpolator,
                     @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.pathInterpolator = pathInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /** A static keyframe holding value over the whole animation. */
    public Keyframe2(T value) {
        this(null, value, value, null, null, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    /** True when the value does not change over this keyframe (no interpolator at all). */
    public boolean isLinear() {
        return interpolator == null && pathInterpolator == null && yInterpolator == null;
    }

    /** The start value as an int; the keyframe must hold Integer values. */
    public int getStartIntValue() {
        return (Integer) startValue;
    }

    /** The end value as an int; the keyframe must hold Integer values. */
    public int getEndIntValue() {
        return (Integer) endValue;
    }

    /** A copy with other start and end values and everything else unchanged. */
    public Keyframe2<T> withValues(T newStart, T newEnd) {
        Keyframe2<T> copy = new Keyframe2<>(composition, newStart, newEnd, interpolator, pathInterpolator,
                yInterpolator, startFrame, endFrame);
        copy.startPoint = startPoint;
        copy.endPoint = endPoint;
        return copy;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame
                + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}

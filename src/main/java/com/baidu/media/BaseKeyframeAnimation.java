/*
 * Holds one keyframe: a start and end value of type T, the frame range it covers and optional
 * easing curves. The progress getters turn frames into a fraction of the AnimationContext's
 * duration. The value getters unbox the typed values. Both cache their results lazily in fields
 * preset to marker values. containsProgress combines the two progress getters to test whether an
 * overall progress falls inside this keyframe. With no composition, the keyframe spans the full
 * range 0 to 1.
 */
package com.baidu.media;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class BaseKeyframeAnimation<T> {
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;

    @Nullable
    public final T startValue;

    @Nullable
    public T endValue;
    @Nullable
    private final AnimationContext composition;
    /**
     * The int and float caches start at marker values that mean not yet read; if a stored value
     * equals its marker, the getter unboxes again on each call.
     */
    private int endIntValueCache = 784923401;
    private int startIntValueCache = 784923401;
    private float endValueCache = -3.9876458E06f;
    private float startValueCache = -3.9876458E06f;
    public PointF endPoint = null;
    public PointF startPoint = null;
    /**
     * Float.MIN_VALUE marks a progress that has not been computed yet.
     */
    private float endProgressCache = Float.MIN_VALUE;
    private float startProgressCache = Float.MIN_VALUE;
    @Nullable
    public Float endFrame;
    @Nullable
    public final Interpolator pathInterpolator;
    @Nullable
    public final Interpolator yInterpolator;

    /**
     * Builds a static keyframe with the same start and end value, no interpolators and no
     * composition, so its progress always spans 0 to 1.
     */
    public BaseKeyframeAnimation(T startValue) {
        composition = null;
        this.startValue = startValue;
        endValue = startValue;
        interpolator = null;
        pathInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    private BaseKeyframeAnimation(T start, T end) {
        composition = null;
        startValue = start;
        endValue = end;
        interpolator = null;
        pathInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    public BaseKeyframeAnimation(AnimationContext composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        pathInterpolator = null;
        yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public BaseKeyframeAnimation(AnimationContext composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator pathInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator = null;
        this.pathInterpolator = pathInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    protected BaseKeyframeAnimation(AnimationContext composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, @Nullable Interpolator pathInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.pathInterpolator = pathInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * The copy gets only the new values and no composition, interpolators or frames, so isStatic
     * is true and the progress range is 0 to 1.
     */
    public BaseKeyframeAnimation<T> withValues(T newStartValue, T newEndValue) {
        return new BaseKeyframeAnimation<>(newStartValue, newEndValue);
    }

    public boolean isStatic() {
        return interpolator == null && pathInterpolator == null && yInterpolator == null;
    }

    /**
     * Example: a composition starting at frame 0 with 100 duration frames, startFrame 20 and
     * endFrame 50 gives start 0.2 and end 0.2 + 30/100 = 0.5; a null endFrame runs the keyframe to
     * 1.0.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1.0f;
        }
        if (endProgressCache == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgressCache = 1.0f;
            } else {
                float startProgress = getStartProgress();
                float keyframeDurationFrames = endFrame.floatValue() - startFrame;
                endProgressCache = startProgress + (keyframeDurationFrames / composition.getDurationFrames());
            }
        }
        return endProgressCache;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0.0f;
        }
        if (startProgressCache == Float.MIN_VALUE) {
            // A composition with zero duration frames makes this division yield infinity or NaN.
            startProgressCache = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgressCache;
    }

    public int getStartIntValue() {
        if (startIntValueCache == 784923401) {
            // Throws ClassCastException if T is not Integer, and NullPointerException if
            // startValue is null.
            startIntValueCache = ((Integer) startValue).intValue();
        }
        return startIntValueCache;
    }

    public int getEndIntValue() {
        if (endIntValueCache == 784923401) {
            endIntValueCache = ((Integer) endValue).intValue();
        }
        return endIntValueCache;
    }

    public float getStartFloatValue() {
        if (startValueCache == -3.9876458E6f) {
            startValueCache = ((Float) startValue).floatValue();
        }
        return startValueCache;
    }

    public float getEndFloatValue() {
        if (endValueCache == -3.9876458E6f) {
            endValueCache = ((Float) endValue).floatValue();
        }
        return endValueCache;
    }

    public boolean containsProgress(@FloatRange(from = 0.0d, to = 1.0d) float progress) {
        // The interval is half-open, so in the example above, progress 0.5 falls outside this
        // keyframe.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}

/*
 * Describes one animation segment: a start and end value, the frames it spans and an optional
 * interpolator. Frames are turned into progress between 0 and 1 relative to the composition's
 * start frame and duration. Each result is cached the first time it is asked for. A keyframe built
 * from a single value has no composition and covers the whole range from 0 to 1.
 */
package com.baidu.media;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * Holds a keyframe.
 * @param <T> value type
 */
public class Keyframe<T> {
    @Nullable
    private final CharacterDatabase composition;
    @Nullable
    public final T endValue;
    @Nullable
    public Float endFrame;
    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final T startValue;
    public final float startFrame;
    /**
     * Float.MIN_VALUE marks a progress value that has not been computed yet.
     */
    private float cachedStartProgress = Float.MIN_VALUE;
    private float cachedEndProgress = Float.MIN_VALUE;
    public PointF controlPointIn = null;
    public PointF controlPointOut = null;

    /**
     * The range is half-open, so a progress exactly equal to the end progress belongs to the next
     * keyframe.
     */
    public boolean containsProgress(@FloatRange(from = 0.0d, to = 1.0d) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public Keyframe(CharacterDatabase composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * This builds a constant keyframe whose start and end value are the same; with no composition,
     * its progress spans 0 to 1.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.valueOf(Float.MAX_VALUE);
    }

    public float getStartProgress() {
        CharacterDatabase composition = this.composition;
        if (composition == null) {
            return 0.0f;
        }
        if (this.cachedStartProgress == Float.MIN_VALUE) {
            // For example, startFrame 30, a composition start of 0 and a duration of 60 frames
            // give a start progress of 0.5.
            this.cachedStartProgress = (this.startFrame - composition.getStartFrame()) / this.composition.getDurationFrames();
        }
        return this.cachedStartProgress;
    }

    public float getEndProgress() {
        CharacterDatabase composition = this.composition;
        if (composition == null) {
            return 1.0f;
        }
        if (this.cachedEndProgress == Float.MIN_VALUE) {
            // A null endFrame means the keyframe runs to the end, so its end progress is 1.
            if (this.endFrame == null) {
                this.cachedEndProgress = 1.0f;
            } else {
                // Continuing the example, an endFrame of 45 gives 0.5 + 15/60 = 0.75.
                this.cachedEndProgress = getStartProgress() + ((this.endFrame.floatValue() - this.startFrame) / composition.getDurationFrames());
            }
        }
        return this.cachedEndProgress;
    }

    /**
     * A keyframe with no interpolator holds its start value instead of blending toward the end
     * value.
     */
    public boolean isHold() {
        return this.interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}

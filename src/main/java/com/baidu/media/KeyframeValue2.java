/*
 * Holds one keyframe segment's data: start and end times, start and end values, duration, current
 * time and total time, all read through getters.
 */
package com.baidu.media;

import androidx.annotation.RestrictTo;

public class KeyframeValue2<T> {
    private T startValue;
    private T endValue;
    private float startTime;
    private float endTime;
    private float duration;
    private float currentTime;
    private float totalTime;

    public float getTotalTime() {
        return totalTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public float getCurrentTime() {
        return currentTime;
    }

    public T getStartValue() {
        return startValue;
    }

    public T getEndValue() {
        return endValue;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Overwrites all seven fields in one call and returns this, so one instance can be refilled
     * and passed on; the annotation limits the call to library code.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeValue2<T> setValues(
            float startTime, float endTime, T startValue, T endValue, float duration,
            float currentTime, float totalTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
        return this;
    }
}

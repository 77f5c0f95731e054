/*
 * Wraps an existing point keyframe and copies its values, interpolators and frame range into the
 * base keyframe. It also derives a curved Path between the start and end points. The constructor
 * computes the path through updatePath, using the wrapped keyframe's start and end control points,
 * and the package-private getter reads it back.
 */
package com.baidu.media;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

public class PathKeyframeAnimation extends Keyframe2<PointF> {
    private final Keyframe2<PointF> nextView;

    /**
     * Stays null until an update sees two distinct, non-null points, so callers of getPath must
     * handle null.
     */
    @Nullable
    private Path path;

    public PathKeyframeAnimation(AnimationComposition composition2, Keyframe2<PointF> nextViewElement) {
        super(composition2, nextViewElement.startValue, nextViewElement.endValue,
                nextViewElement.interpolator, nextViewElement.pathInterpolator, nextViewElement.yInterpolator,
                nextViewElement.startFrame, nextViewElement.endFrame);
        this.nextView = nextViewElement;
        updatePath();
    }

    @Nullable
    Path getPath() {
        return this.path;
    }

    // Builds the path only when both points exist and differ; otherwise the previous path is kept.
    public void updatePath() {
        boolean pointsEqual = this.endValue != null && this.startValue != null &&
                this.startValue.equals(this.endValue.x, this.endValue.y);
        if (this.startValue == null || this.endValue == null || pointsEqual) {
            return;
        }
        this.path = DensityUtils.createPath(startValue,
                endValue, nextView.startPoint, nextView.endPoint);
    }
}
